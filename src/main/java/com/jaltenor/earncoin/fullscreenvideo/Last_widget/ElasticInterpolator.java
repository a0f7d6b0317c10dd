/*
 * Shapes animation progress as a damped cosine that starts at 0, overshoots and oscillates, and
 * settles toward 1.
 */
package com.jaltenor.earncoin.fullscreenvideo.Last_widget;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {

  private double damping = 1.0;
  private double frequency = 10.0;

  /**
   * decay becomes damping; smaller values make the swings fade faster.
   */
  public ElasticInterpolator(double decay, double frequency) {
    this.damping = decay;
    this.frequency = frequency;
  }

  // Damped cosine: 1 - e^(-t / damping) * cos(frequency * t)
  @Override
  public float getInterpolation(float input) {
    return (float)
        (-1.0 * Math.pow(Math.E, -input / damping) * Math.cos(frequency * input) + 1);
  }
}
