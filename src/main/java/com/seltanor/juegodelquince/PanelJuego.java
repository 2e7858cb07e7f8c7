/*
 * Grid model built on the framework's Panel whose cells are CuadroModelo, so each square carries
 * an extra integer dato alongside its TipoFicha value, and SetCuadro copies that dato.
 */
package com.seltanor.juegodelquince;

import prueba.com.harokolibs4.Framework.Panel.Cuadro;
import prueba.com.harokolibs4.Framework.Panel.Panel;
import prueba.com.harokolibs4.Framework.Panel.TipoFicha;

class PanelJuego extends Panel {


	
	public PanelJuego(int altura, int anchura) {
		super(altura, anchura);
		
		
	}

	@Override
	protected Cuadro[][] init() {
		
		// Rows are indexed by y and columns by x, and every cell starts VACIA with dato 0.
		CuadroModelo[][] panel = new CuadroModelo[ALTO][ANCHO];

         for (int y = 0; y < ALTO; y++) {
             for (int x = 0; x < ANCHO; x++) {
                 panel[y][x] = new CuadroModelo();
                 panel[y][x].x = x;
                 panel[y][x].y = y;
                 panel[y][x].dato = 0;
                 panel[y][x].valor = TipoFicha.VACIA;
             }
         }
		
		return panel;
	}

	@Override
	public void SetCuadro(Cuadro cuadro)
	{
		super.SetCuadro(cuadro);
		((CuadroModelo)panel[cuadro.y][cuadro.x]).dato = ((CuadroModelo)cuadro).dato;
	}
	
	@Override
	public CuadroModelo getCuadro(int x, int y) {
		
		return (CuadroModelo)panel[y][x];
	}

	@Override
	public Cuadro getCuadro(int idx) {
		
		// The index is row-major: with ANCHO 4, idx 6 gives y 1 and x 2.
		int y=idx/ANCHO;
		int x=idx%ANCHO;
		
		return panel[y][x];
	}
	
	



	
	
}
