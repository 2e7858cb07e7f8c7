package prueba.com.harokolibs4.Framework.UI;

import android.animation.ValueAnimator;

/**
 * An animation of an Objeto, built with AnimatorBuilder and run by a ValueAnimator on the
 * Choreographer.
 */
public class HKAnimation {

    private final ValueAnimator animator;

    private HKAnimation(ValueAnimator animator) {
        this.animator = animator;
    }

    public void start() {
        animator.start();
    }

    public static class AnimatorBuilder {

        private final Objeto objeto;
        private ValueAnimator animator;

        public AnimatorBuilder(Objeto objeto) {
            this.objeto = objeto;
        }

        // Moves the object's x from desde to hasta over segundos, redrawing at each step.
        public AnimatorBuilder setX(float desde, float hasta, float segundos) {
            animator = ValueAnimator.ofFloat(desde, hasta).setDuration((long) (segundos * 1000));
            animator.addUpdateListener(a -> {
                objeto.setX((Float) a.getAnimatedValue());
                objeto.vistaFWK.invalida();
            });
            return this;
        }

        public HKAnimation create() {
            return new HKAnimation(animator);
        }
    }
}
