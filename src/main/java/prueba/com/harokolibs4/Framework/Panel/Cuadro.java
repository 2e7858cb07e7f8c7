package prueba.com.harokolibs4.Framework.Panel;

/**
 * One cell of a Panel: its position and what it holds.
 */
public class Cuadro {
    public int x, y;
    public TipoFicha valor;

    public Cuadro() {
    }

    public void shortPrint() {
        System.out.print(valor.toString().charAt(0));
    }
}
