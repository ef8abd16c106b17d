/*
 * Cubic easing curves that map elapsed time t over duration d onto start b plus change c.
 */
package app.util;

public final class Easing {

	public static float easeInOutCubic(float t, float b, float c, float d) {
		if ((t /= d / 2) < 1) return c / 2 * t * t * t + b;
		return c / 2 * ((t -= 2) * t * t + 2) + b;
	}

	public static float easeOutCubic(float t, float b, float c, float d) {
		return c * ((t = t / d - 1) * t * t + 1) + b;
	}
}
