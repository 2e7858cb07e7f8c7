/*
 * Game-level Robolectric tests whose helpers open MainActivity with an intent, fetch the board and
 * game screens from the view by name, read private fields by reflection, turn tile coordinates
 * into touch points and rebuild the grid from where each tile is drawn. prepara forces a board
 * that is solved or one tap from solved, and fin and cierraFin read and close the end screen. The
 * tests cover the shuffle countdown in each mode, sliding and tap counting, solving and record
 * keeping, the repeat and back buttons, and holding the clock while the activity is paused.
 */
package com.seltanor.juegodelquince;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import prueba.com.harokolibs4.Framework.UI.*;

/**
 * Plays the game through MainActivity as the landing menu opens it: touches go to the VistaFWK it
 * adds to its layout, and the main looper's clock drives frames and the game clock. The screens'
 * private texts and buttons are read by reflection.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> ctl;
    private VistaFWK v;
    private int n; // tiles per row

    private void abre(Intent i, int lado) {
        // setup runs create, start and resume; the game view is the first child the activity put
        // in R.id.juego.
        ctl = Robolectric.buildActivity(MainActivity.class, i).setup();
        v = (VistaFWK) ((LinearLayout) ctl.get().findViewById(R.id.juego)).getChildAt(0);
        n = lado;
        // Moves the clock 16 ms, one frame's worth, before the test looks at the board.
        avanza(16);
    }

    private static void avanza(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private BoardScreen b() { return (BoardScreen) v.getObjetoByString("boardScreen"); }

    private JuegoScreen j() { return (JuegoScreen) v.getObjetoByString("mainGameScreen"); }

    private static Field campo(Object o, String nombre) {
        // Walks up the class chain until a class declares the field; past Object the class is null
        // and the lookup throws a NullPointerException.
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass())
            try {
                Field f = c.getDeclaredField(nombre);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) { /* look in the superclass */ }
    }

    private static Object f(Object o, String nombre) throws Exception { return campo(o, nombre).get(o); }

    private static String t(Object o, String nombre) throws Exception { return ((UITexto) f(o, nombre)).getTexto(); }

    private Objeto start() throws Exception { return (Objeto) f(b(), "botonStart"); }

    private Objeto cinta(String boton) throws Exception { return (Objeto) f(v.getObjetoByString("cintaScreen"), boton); }

    private static boolean visible(Objeto o) { return o.getHObjectState() != Objeto.HIDE; }

    private void toca(float x, float y) {
        // A tap is a DOWN then an UP at the same point, each event recycled after dispatch; the
        // idle afterwards runs what the touch posted.
        for (int a : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 0, a, x, y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void toca(Objeto o) { toca(o.getCenterX(), o.getCenterY()); }

    private void toca(int col, int fila) {
        // w is one cell's side and the point is the cell's centre. Example: n = 4 on a board 400
        // wide at x 0, column 3 is tapped at 0 + 3.5 * 100 = 350.
        float w = j().getAncho() / n;
        toca(j().getX() + (col + .5f) * w, j().getY() + (fila + .5f) * w);
    }

    /** The tiles as drawn, [row][column], 0 in the empty cell. */
    private int[][] tablero() {
        int[][] g = new int[n][n];
        // Tiles are named c1 to c(n*n - 1); each one's row and column are its relative position
        // divided by its size, rounded. The cell no tile covers keeps 0.
        for (int k = 1; k < n * n; k++) {
            Objeto c = j().getObjetoByString("c" + k);
            g[Math.round(c.getRelY() / c.getAlto())][Math.round(c.getRelX() / c.getAncho())] = k;
        }
        return g;
    }

    /** {column, row} of the empty cell. */
    private int[] vacia() {
        int[][] g = tablero();
        // The row loop has no bound of its own; it ends at the first 0, scanning rows top to
        // bottom.
        for (int y = 0; ; y++)
            for (int x = 0; x < n; x++)
                if (g[y][x] == 0) return new int[] {x, y};
    }

    /**
     * Rebuilds the board with JuegoScreen's own code (ordered, then the first random shuffle move)
     * and ends the shuffle after that move: drawn again until the move left the board solved (it
     * picked the empty cell) or not. Unsolved, tapping the bottom-right cell solves it.
     */
    private void prepara(boolean resuelto) throws Exception {
        // Each call rebuilds the board afresh, so this repeats until the board's solved state
        // matches the one asked for.
        do j().inicializaPantalla(); while (j().fichasOrdenadas() != resuelto);
        // With one pending move, the shuffle ends after the move just made; the idle lets it
        // finish and bring the start button back.
        campo(j(), "barajasPendientes").setInt(j(), 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(start()));
    }

    /** The end screen's text, once it has slid to the middle. */
    private String fin() throws Exception {
        Objeto p = v.getObjetoByString("pantallafin_plki");
        // The end screen counts as arrived once its left edge centres it in the holder, within
        // half a pixel.
        assertEquals(FWCONFIG.holderWidth / 2 - p.getAncho() / 2, p.getX(), 0.5f);
        assertFalse(visible(start()));
        // The screen's second child holds its text as tokens; joined with spaces, markup tokens
        // such as <ret> and <bold> appear as words.
        return String.join(" ", (String[]) f(((List<?>) f(p, "objetos")).get(1), "tokens"));
    }

    private void cierraFin() throws Exception {
        // The screen's third child closes it, which removes it from the view and shows the start
        // button again.
        toca((Objeto) ((List<?>) f(v.getObjetoByString("pantallafin_plki"), "objetos")).get(2));
        assertNull(v.getObjetoByString("pantallafin_plki"));
        assertTrue(visible(start()));
    }

    @Test
    public void eachModeShowsItsBoardAndCountsTheShuffleDownToTheStartButton() throws Exception {
        ShadowChoreographer.setPaused(true); // one frame per 16 ms of the clock
        // Each pair is the tipoJuego extra (-1 for none) and the side it must give: 0 to 3, 1 to
        // 4, 2 to 5, none to 4.
        int[][] modos = {{0, 3}, {1, 4}, {2, 5}, {-1, 4}}; // tipoJuego extra (-1: none), side
        for (int[] m : modos) {
            abre(m[0] < 0 ? new Intent() : new Intent().putExtra("tipoJuego", m[0]), m[1]);
            // An n-side board has n*n - 1 tiles, so c(n*n - 1) exists and c(n*n) does not.
            assertNotNull(j().getObjetoByString("c" + (n * n - 1)));
            assertNull(j().getObjetoByString("c" + n * n));
            assertEquals(j().getAncho() / n, j().getObjetoByString("c1").getAncho(), 0.01f);
            List<String> cuenta = new ArrayList<>(), esperada = new ArrayList<>();
            // The countdown must show each number from 13n - 1 down to 1, e.g. 51 to 1 when n is
            // 4; the loop below records each distinct text once and skips the bare "Barajando".
            for (int k = 13 * n - 1; k > 0; k--) esperada.add("Barajando " + k);
            // Bounded at 400 frames; the loop ends as soon as the start button shows.
            for (int frame = 0; frame < 400 && !visible(start()); frame++) {
                assertTrue(visible((Objeto) f(b(), "t_barajando")));
                String s = t(b(), "t_barajando");
                if (!s.equals("Barajando") && !cuenta.contains(s)) cuenta.add(s);
                avanza(16);
            }
            assertEquals(esperada, cuenta);
            assertFalse(visible((Objeto) f(b(), "t_barajando")));
            assertTrue(visible(start()));
            assertFalse(j().fichasOrdenadas());
        }
    }

    @Test
    public void playSlidesTheTilesInLineCountsTheTapAndRunsTheClock() throws Exception {
        abre(new Intent(), 4);
        int[][] g = tablero();
        // Before start the board is locked: the tap only vibrates for 15 ms and moves nothing.
        toca(j()); // shuffled, not started: locked
        assertEquals(15, shadowOf(v.getContext().getSystemService(Vibrator.class)).getMilliseconds());
        assertArrayEquals(g, tablero());

        toca(start());
        assertFalse(visible(start()));
        int[] e = vacia();
        // cx is the far end of the empty cell's row and d the step from the empty cell toward it.
        // Example: n = 4, empty at column 1: cx = 3, d = 1, so the tiles in columns 2 and 3 move
        // to 1 and 2 and column 3 becomes empty.
        int cx = e[0] < n / 2 ? n - 1 : 0, d = cx > e[0] ? 1 : -1; // the farthest cell in its row
        toca(cx, e[1]);
        for (int x = e[0]; x != cx; x += d) g[e[1]][x] = g[e[1]][x + d];
        g[e[1]][cx] = 0;
        assertArrayEquals(g, tablero());
        assertEquals("1", t(b(), "taps"));
        // One second of clock time shows as 00:01 once the game has started.
        avanza(1000);
        assertEquals("00:01", t(b(), "tiempoTranscurrido"));

        // Neither of these two taps moves a tile, and the tap count stays at 1.
        toca(cx, e[1]); // the empty cell
        // Column cx + 1 and row e[1] + 1, each modulo n, differ from the empty cell's column and
        // row.
        toca((cx + 1) % n, (e[1] + 1) % n); // a tile in neither its row nor its column
        assertArrayEquals(g, tablero());
        assertEquals("1", t(b(), "taps"));
    }

    @Test
    public void solvingEndsTheGameAndStoresOnlyBetterRecords() throws Exception {
        abre(new Intent(), 4);
        prepara(false);
        toca(start());
        avanza(1000);
        toca(n - 1, n - 1);
        assertTrue(j().fichasOrdenadas());
        // Three more seconds leave the time at 00:01, so the clock stopped at the solving tap.
        avanza(3000);
        assertEquals("00:01", t(b(), "tiempoTranscurrido")); // stopped
        String texto = fin();
        assertTrue(texto, texto.contains("Tiempo <ret> <bold> 00:01 "));
        assertTrue(texto, texto.contains("Toques <ret> <bold> 1 "));
        assertTrue(texto, texto.endsWith("¡Nuevo récord!"));
        // The record is stored under the mode's name as hours:minutes:seconds and its taps under
        // "taps_" plus that name; the band shows them formatted.
        assertEquals("0:0:1", QuinceApp.prefs.getString("CLASICO", null));
        assertEquals(1, QuinceApp.prefs.getInt("taps_CLASICO", 0));
        Object banda = v.getObjetoByString("cintaScreen");
        assertEquals("0h:00m:01s", t(banda, "mejorTiempo"));
        assertEquals("1", t(banda, "mejorToques"));
        cierraFin();

        // A slower game, over an hour, in more taps: one move away and back, then the solving one.
        prepara(false);
        toca(start());
        // 3602000 ms is 1 h 0 min 2 s, shown as 1:00:02.
        avanza(3602000);
        int[] e = vacia();
        // Two taps move a line and move it back: with the empty cell in the bottom row its column
        // is used, elsewhere its row, so the board is unchanged and the solving tap makes 3.
        if (e[1] == n - 1) { toca(e[0], 0); toca(e[0], n - 1); } else { toca(0, e[1]); toca(n - 1, e[1]); }
        toca(n - 1, n - 1);
        texto = fin();
        assertTrue(texto, texto.contains("Tiempo <ret> <bold> 1:00:02 "));
        assertTrue(texto, texto.endsWith("Toques <ret> <bold> 3"));
        // A slower time and more taps leave the stored record and the band as they were.
        assertEquals("0:0:1", QuinceApp.prefs.getString("CLASICO", null));
        assertEquals(1, QuinceApp.prefs.getInt("taps_CLASICO", 0));
        assertEquals("0h:00m:01s", t(banda, "mejorTiempo"));
        assertEquals("1", t(banda, "mejorToques"));
        cierraFin();
    }

    @Test
    public void startOnASolvedBoardAndRepeatReshuffleAndBackFinishes() throws Exception {
        abre(new Intent(), 4);
        prepara(true);
        // On a solved board start only reshuffles: the board ends unsolved and locked, with start
        // shown again.
        toca(start());
        assertFalse(j().fichasOrdenadas());
        assertTrue(visible(start()));
        assertTrue(j().getFichasBloqueadas()); // shuffled only, no game started

        // The second press starts the game on the shuffled board.
        toca(start());
        int[] e = vacia();
        // Taps column 1 if the empty cell is at column 0, else column 0, in the same row, so tiles
        // slide and one tap counts.
        toca(e[0] == 0 ? 1 : 0, e[1]);
        assertEquals("1", t(b(), "taps"));
        int[][] g = tablero();
        // Repeat gives a new shuffled, locked board, and taps and time stay at 0 while two seconds
        // pass.
        toca(cinta("bRepetir"));
        assertFalse(Arrays.deepEquals(g, tablero()));
        assertFalse(j().fichasOrdenadas());
        assertTrue(visible(start()));
        assertTrue(j().getFichasBloqueadas());
        avanza(2000);
        assertEquals("0", t(b(), "taps"));
        assertEquals("00:00", t(b(), "tiempoTranscurrido"));

        toca(cinta("bAtras"));
        // Back finishes the activity.
        assertTrue(ctl.get().isFinishing());
    }

    @Test
    public void pausingTheActivityHoldsTheGameClock() throws Exception {
        abre(new Intent(), 4);
        toca(start());
        avanza(2000);
        assertEquals("00:02", t(b(), "tiempoTranscurrido"));
        // Pausing the activity holds the clock through five seconds; after resume one more second
        // gives 00:03.
        ctl.pause();
        avanza(5000);
        assertEquals("00:02", t(b(), "tiempoTranscurrido"));
        ctl.resume();
        avanza(1000);
        assertEquals("00:03", t(b(), "tiempoTranscurrido"));
    }
}
