/*
 * Values a Cuadro's valor takes; Panel.getListaCuadros matches them with ==.
 */
package prueba.com.harokolibs4.Framework.Panel;

public enum TipoFicha {VACIA, ANY, NUMERO}
