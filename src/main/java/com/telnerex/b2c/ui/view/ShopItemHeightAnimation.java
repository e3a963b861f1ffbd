/*
 * Animates the owner HotRecommendShopItemView's height down as startHeight - (int)(startHeight *
 * t), so 120 px at t = 0.3 gives 84 px; willChangeBounds returns true since the size changes, and
 * t = 1 is skipped.
 */
package com.telnerex.b2c.ui.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ShopItemHeightAnimation extends Animation {
	
	public ShopItemHeightAnimation(HotRecommendShopItemView owner, int startHeight) {
		this.owner = owner;
		this.startHeight = startHeight;
	}
	
	final HotRecommendShopItemView owner;
	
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
