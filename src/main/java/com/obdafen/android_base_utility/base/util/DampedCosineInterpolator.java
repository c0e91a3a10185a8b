/*
 * Maps progress t to 1 - e^(-t/damping)·cos(frequency·t): it gives 0 at t = 0, then swings around
 * 1 with shrinking overshoot as the exponential term decays.
 */
package com.obdafen.android_base_utility.base.util;

import android.view.animation.Interpolator;

/**
 * Damped oscillation: 1 - e**(-t/damping) * cos(frequency*t)
 */
public class DampedCosineInterpolator implements Interpolator {
    double dampingRatio = 1.;
    double frequency = 10.;

    public DampedCosineInterpolator(double damping, double frequency) {
        this.dampingRatio = damping;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float t) {
        return (float) ((Math.pow(Math.E, -t/dampingRatio))*-1 * Math.cos(frequency * t) + 1);
    }

}
