package prueba.com.harokolibs4.Framework.Struct;

/**
 * Sizes relative to the holder, set by VistaFWK the first time it has a size.
 */
public class RelativosTamanios {
    public static float _3_ancho, _8_ancho, _18_ancho;
    public static float _20_alto;
}
