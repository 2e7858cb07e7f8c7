/*
 * Finds which tiles move when a given tile is chosen. It first searches the list from
 * panelJuego.getHorizontal for the empty tile, then the list from getVertical. It returns the
 * tiles between the chosen tile and the empty one, plus the direction of the empty tile, or null
 * if the empty tile is in neither list. One Data object is reused and cleared by each get() call.
 */
package com.seltanor.juegodelquince;

import java.util.ArrayList;
import java.util.List;

import prueba.com.harokolibs4.Framework.Panel.Cuadro;
import prueba.com.harokolibs4.Framework.Panel.TipoDireccion;
import prueba.com.harokolibs4.Framework.Panel.TipoFicha;

public class LocationData {
	private CuadroModelo cuadroModelo;
	private Data data;
	private PanelJuego panelJuego;

	public LocationData(CuadroModelo cuadroModelo, PanelJuego panelJuego) {
		this.cuadroModelo = cuadroModelo;
		this.panelJuego = panelJuego;
		data = new Data();
		data.lCuadros = new ArrayList<>();
	}

	/**
	 * The index maths assumes list order follows x (or y). With the empty tile at index 0 and the
	 * chosen tile at 2, the direction is OESTE and subList(1, 3) gives the tiles at 1 and 2. With
	 * the empty tile at 3 and the chosen tile at 1, the direction is ESTE and the tiles are again
	 * at 1 and 2.
	 */
	public Data get() {
		data.lCuadros.clear();
		List<Cuadro> side;
		CuadroModelo cuadroModeloVacio;
		int inicio, fin;

		side = panelJuego.getHorizontal(cuadroModelo);
		cuadroModeloVacio = getVacia(side);
		if (cuadroModeloVacio != null) {
			if (cuadroModeloVacio.x < cuadroModelo.x) {
				data.tipoDireccion = TipoDireccion.OESTE;
				inicio = side.indexOf(cuadroModeloVacio) + 1;
				fin = side.indexOf(cuadroModelo) + 1;
			} else {
				data.tipoDireccion = TipoDireccion.ESTE;
				inicio = side.indexOf(cuadroModelo);
				fin = side.indexOf(cuadroModeloVacio);
			}
			data.lCuadros.addAll(side.subList(inicio, fin));
			return data;
		} else {
			side = panelJuego.getVertical(cuadroModelo);
			cuadroModeloVacio = getVacia(side);
			if (cuadroModeloVacio != null) {
				if (cuadroModeloVacio.y < cuadroModelo.y) {
					data.tipoDireccion = TipoDireccion.NORTE;
					inicio = side.indexOf(cuadroModeloVacio) + 1;
					fin = side.indexOf(cuadroModelo) + 1;
				} else {
					data.tipoDireccion = TipoDireccion.SUR;
					inicio = side.indexOf(cuadroModelo);
					fin = side.indexOf(cuadroModeloVacio);
				}
				data.lCuadros.addAll(side.subList(inicio, fin));
				return data;
			} else {
				return null;
			}
		}
	}

	public class Data {
		public List<Cuadro> lCuadros;
		public TipoDireccion tipoDireccion;
	}

	/**
	 * Returns the first tile whose valor is VACIA. The cast requires that tile to be a
	 * CuadroModelo.
	 */
	private CuadroModelo getVacia(List<Cuadro> lista) {
		for (Cuadro cuadroModelo1 : lista)
			if (cuadroModelo1.valor.equals(TipoFicha.VACIA))
				return (CuadroModelo) cuadroModelo1;
		return null;
	}
}
