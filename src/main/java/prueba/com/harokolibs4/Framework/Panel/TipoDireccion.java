/*
 * Four direction constants, NORTE, SUR, ESTE and OESTE, with no fields.
 */
package prueba.com.harokolibs4.Framework.Panel;

public enum TipoDireccion {NORTE, SUR, ESTE, OESTE}
