/*
 * Collapses the owner view's layout height linearly from startHeight toward zero and requests
 * layout each frame; 200 px at interpolated time 0.25 becomes 200 - 50 = 150, and a frame at
 * exactly time 1 is not applied.
 */
package com.telnerex.b2c.ui.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class HotRecommendHeightAnimation extends Animation {
	
	public HotRecommendHeightAnimation(HotRecommendView owner, int startHeight) {
		this.owner = owner;
		this.startHeight = startHeight;
	}
	
	final HotRecommendView owner;
	
	private int startHeight;

	   @Override
	   protected void applyTransformation(float interpolatedTime, Transformation t) {
		   if (interpolatedTime != 1) {
			   owner.getLayoutParams().height = 
				   startHeight - (int) (startHeight * interpolatedTime);
			   owner.requestLayout();
		   }
	   }
	 
	   @Override
	   public boolean willChangeBounds() {
	      return true;
	   }

}
