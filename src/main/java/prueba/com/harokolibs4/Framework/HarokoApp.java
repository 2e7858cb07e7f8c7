package prueba.com.harokolibs4.Framework;

/**
 * Life cycle of the app that a VistaFWK hosts.
 */
public interface HarokoApp {
    void onHarokoAppStarted();

    void onHarokoAppDestroyed();

    void onHarokoAppResumed();
}
