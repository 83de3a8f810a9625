/**
 * Test input where ROJO and VERDE are the only static final int fields.
 */
class Colores {
	static String nombre;
	final int blanco = 0;
	static final int ROJO = 1;
	static final int VERDE = 2;
	static final String AZUL = "";
}
