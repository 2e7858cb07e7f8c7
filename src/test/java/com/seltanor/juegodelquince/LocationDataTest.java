/*
 * Plain JUnit tests of LocationData, which for a tapped cell gives the direction tiles slide and
 * the tiles that move. Each test builds a 4x4 board with the empty cell at column 1, row 2. A tap
 * in the empty cell's row moves tiles along the row, the column is used only otherwise, and a cell
 * in neither line gives null.
 */
package com.seltanor.juegodelquince;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import prueba.com.harokolibs4.Framework.Panel.Cuadro;
import prueba.com.harokolibs4.Framework.Panel.TipoDireccion;
import prueba.com.harokolibs4.Framework.Panel.TipoFicha;

public class LocationDataTest {

    /** A 4x4 board numbered 1..16 in row-major order, with the cell at (vx, vy) empty. */
    private static PanelJuego tablero(int vx, int vy) {
        PanelJuego panel = new PanelJuego(4, 4);
        for (int i = 0; i < 16; i++) {
            CuadroModelo c = new CuadroModelo();
            // x is i % 4 and y is i / 4, so cell (x, y) holds 4y + x + 1; with the empty cell at
            // (1, 2), value 10 is missing.
            c.x = i % 4;
            c.y = i / 4;
            boolean vacia = c.x == vx && c.y == vy;
            c.dato = vacia ? 0 : i + 1;
            c.valor = vacia ? TipoFicha.VACIA : TipoFicha.NUMERO;
            panel.SetCuadro(c);
        }
        return panel;
    }

    private static List<Integer> datos(LocationData.Data data) {
        List<Integer> datos = new ArrayList<>();
        for (Cuadro c : data.lCuadros) datos.add(((CuadroModelo) c).dato);
        return datos;
    }

    @Test
    public void aTapInTheEmptyCellsRowMovesTheTilesBetweenTowardIt() {
        // Row 2 reads 9, empty, 11, 12: a tap at column 3 slides 11 and 12 west, a tap at column 0
        // slides 9 east.
        PanelJuego panel = tablero(1, 2);

        LocationData.Data data = new LocationData(panel.getCuadro(3, 2), panel).get();
        assertEquals(TipoDireccion.OESTE, data.tipoDireccion);
        assertEquals(List.of(11, 12), datos(data));

        data = new LocationData(panel.getCuadro(0, 2), panel).get();
        assertEquals(TipoDireccion.ESTE, data.tipoDireccion);
        assertEquals(List.of(9), datos(data));
    }

    @Test
    public void theColumnIsUsedOnlyWhenTheRowHasNoEmptyCell() {
        // Column 1 reads 2, 6, empty, 14 from the top: a tap at row 0 slides 2 and 6 south, a tap
        // at row 3 slides 14 north.
        PanelJuego panel = tablero(1, 2);

        LocationData.Data data = new LocationData(panel.getCuadro(1, 0), panel).get();
        assertEquals(TipoDireccion.SUR, data.tipoDireccion);
        assertEquals(List.of(2, 6), datos(data));

        data = new LocationData(panel.getCuadro(1, 3), panel).get();
        assertEquals(TipoDireccion.NORTE, data.tipoDireccion);
        assertEquals(List.of(14), datos(data));
    }

    @Test
    public void aTapInNeitherLineGivesNull() {
        PanelJuego panel = tablero(1, 2);

        // Cell (0, 0) shares neither row 2 nor column 1 with the empty cell.
        assertNull(new LocationData(panel.getCuadro(0, 0), panel).get());
    }
}
