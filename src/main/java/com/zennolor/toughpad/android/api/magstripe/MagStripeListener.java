package com.zennolor.toughpad.android.api.magstripe;

/**
 * Receives the cards swiped through a {@link MagStripeReader}.
 */
public interface MagStripeListener {

	/**
	 * Called each time a card has been swiped through the reader.
	 * 
	 * @param reader the reader the card was swiped through
	 * @param data the data read from the card
	 */
	void onRead(MagStripeReader reader, MagStripeData data);
}
