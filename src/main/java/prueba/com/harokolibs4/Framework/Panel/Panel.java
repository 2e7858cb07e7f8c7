package prueba.com.harokolibs4.Framework.Panel;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of ALTO rows by ANCHO columns, indexed [y][x]. The lists it returns hold the panel's own
 * cells, so callers can compare them by identity.
 */
public abstract class Panel {

    protected int ALTO;
    protected int ANCHO;
    protected Cuadro[][] panel;

    public Panel(int altura, int anchura) {
        ALTO = altura;
        ANCHO = anchura;
        panel = init();
    }

    protected abstract Cuadro[][] init();

    public void SetCuadro(Cuadro cuadro) {
        panel[cuadro.y][cuadro.x].valor = cuadro.valor;
    }

    public Cuadro getCuadro(int x, int y) {
        return panel[y][x];
    }

    public Cuadro getCuadro(int idx) {
        return panel[idx / ANCHO][idx % ANCHO];
    }

    // Cells of the row of c, in x order.
    public List<Cuadro> getHorizontal(Cuadro c) {
        List<Cuadro> lista = new ArrayList<>();
        for (int x = 0; x < ANCHO; x++)
            lista.add(panel[c.y][x]);
        return lista;
    }

    // Cells of the column of c, in y order.
    public List<Cuadro> getVertical(Cuadro c) {
        List<Cuadro> lista = new ArrayList<>();
        for (int y = 0; y < ALTO; y++)
            lista.add(panel[y][c.x]);
        return lista;
    }

    public List<Cuadro> getListaCuadros(TipoFicha tipo) {
        List<Cuadro> lista = new ArrayList<>();
        for (int y = 0; y < ALTO; y++)
            for (int x = 0; x < ANCHO; x++)
                if (panel[y][x].valor == tipo)
                    lista.add(panel[y][x]);
        return lista;
    }
}
