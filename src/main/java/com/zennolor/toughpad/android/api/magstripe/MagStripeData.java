package com.zennolor.toughpad.android.api.magstripe;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.toughpad.android.api.magstripe.magtek.MagTekMagStripeData;

/**
 * Class used to return information from magnetic stripe<br/>
 * Magnetic stripe data is represented in multiple tracks (indexed by track number starting at 1).<br/>
 * The API does not return all the data on the magnetic stripe cards but limits the returned data to
 * relevant data and mask parts of sensitive data.
 */
public class MagStripeData implements Parcelable {

	/**
	 * Fixed track count; constructor copies and the 1 to 3 range checks in the getters depend on
	 * it.
	 */
	private static final int NUM_TRACKS = 3;
	private String[] trackData = new String[NUM_TRACKS];
	private byte[] rawData;
	private String[] maskedTrackData = new String[NUM_TRACKS];
	private boolean isTrackDataEncrypted;
	private boolean isGoodSwipe;
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	// The leading int tags the concrete type so CREATOR can rebuild a MagTekMagStripeData: 1
    	// for the subclass, 0 for the base class.
    	if (this instanceof MagTekMagStripeData)
    		dest.writeInt(1);
    	else
    		dest.writeInt(0);
    	dest.writeInt(isGoodSwipe? 1: 0);
    	dest.writeInt(isTrackDataEncrypted?1:0);
    	// Lengths are written before each array because readFromParcel sizes its arrays from them
    	// before reading; a null rawData is written as length -1, as writeByteArray also does.
    	dest.writeInt(rawData == null ? -1 : rawData.length);
    	dest.writeByteArray(rawData);
    	dest.writeInt(trackData.length);
        dest.writeStringArray(trackData);
        dest.writeInt(maskedTrackData.length);
        dest.writeStringArray(maskedTrackData);
    }
 
    public static final Parcelable.Creator<MagStripeData> CREATOR
            = new Parcelable.Creator<MagStripeData>() {
        public MagStripeData createFromParcel(Parcel in) {
        	int type = in.readInt();
        	// Consumes the type tag first, so the constructors and readFromParcel see the parcel
        	// starting at isGoodSwipe.
        	if (type == 1)
        	{
        		return new MagTekMagStripeData(in);
        	}
        	return new MagStripeData(in);
        }

        public MagStripeData[] newArray(int size) {
            return new MagStripeData[size];
        }
    };
 
    protected MagStripeData(Parcel in) {
    	this.readFromParcel(in);
    }

    /**
	 * Constructor
	 * @param trackData
	 * @param maskedTrackData
	 * @param rawData
	 * @param isTrackDataEncrypted
	 * @param isGoodSwipe
	 */
	public MagStripeData(String[] trackData, String[] maskedTrackData, byte[] rawData, boolean isTrackDataEncrypted, boolean isGoodSwipe)
	{
		// Copies exactly NUM_TRACKS entries, so trackData must be non-null and hold at least 3
		// elements.
		System.arraycopy(trackData, 0, this.trackData, 0, NUM_TRACKS);
		// The caller's array is kept by reference, not copied.
		this.rawData = rawData;
		// A null maskedTrackData leaves three null entries, which is why getMaskedTrackData can
		// return null.
		if (maskedTrackData != null)
			System.arraycopy(maskedTrackData, 0, this.maskedTrackData, 0, NUM_TRACKS);
		this.isTrackDataEncrypted = isTrackDataEncrypted;
		this.isGoodSwipe= isGoodSwipe;
	}
	
	/**
	 * get the track data for a specific track
	 * @param trackNum is the track numer (1-3)
	 * @return the track data
	 */
	public String getTrackData(int trackNum)
	{
		// Track numbers are 1-based; track 1 maps to index 0.
		if ((trackNum < 1)||(trackNum > NUM_TRACKS))
			throw new IllegalArgumentException("Track number must be from 1 to 3");
		return trackData[trackNum-1];
	}
	
	/**
	 * 
	 * @param trackNum is the track number (1-3)
	 * @return the masked track data (sensitive data in parts of the data replaced with other characters), can be null
	 */
	public String getMaskedTrackData(int trackNum)
	{
		if ((trackNum < 1)||(trackNum > NUM_TRACKS))
			throw new IllegalArgumentException("Track number must be from 1 to 3");
		return maskedTrackData[trackNum-1];
	}
	/**
	 * 
	 * @return the raw data from the reader, can be null
	 */
	public byte[] getRawData()
	{
		return this.rawData;
	}
	
	/**
	 * 
	 * @return true if the returned track data is in encrypted form
	 */
	public boolean isTrackDataEncrypted()
	{
		return this.isTrackDataEncrypted;
	}
	
	/**
	 * 
	 * @return true if card swipe was a good swipe, false if not
	 * <p>
	 * This method is mainly used with devices capable of detecting bad swipes and helps 
	 * distinguishing between no card being swiped and bad swipes.<br/>
	 * If the reader is not capable of returning bad swipes this will always be false.
	 */
	public boolean isGoodSwipe()
	{
		return this.isGoodSwipe;
	}
	
	/**
	 * Must read in exactly the order writeToParcel writes, minus the leading type tag already
	 * consumed by CREATOR.
	 */
	public void readFromParcel(Parcel in)
	{
		this.isGoodSwipe = (in.readInt()==1);
		this.isTrackDataEncrypted = (in.readInt()==1);
		// The explicit length is skipped: createByteArray reads writeByteArray's own length and
		// gives null for -1.
		in.readInt();
		this.rawData = in.createByteArray();
		int len = in.readInt();
		this.trackData = new String[len];
        in.readStringArray(trackData);
        len = in.readInt();
        this.maskedTrackData = new String[len];
        in.readStringArray(maskedTrackData);
	}
}
