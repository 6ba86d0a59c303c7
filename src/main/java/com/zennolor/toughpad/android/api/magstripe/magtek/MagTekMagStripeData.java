package com.zennolor.toughpad.android.api.magstripe.magtek;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.toughpad.android.api.magstripe.MagStripeData;

/**
 * Magnetic stripe data with MagTek reader specific values
 */

public class MagTekMagStripeData extends MagStripeData {
	// MagTek specific values
	private byte encodeType;
	private String experationDate;
	private String iin;
	private String last4Digits;
	private String cardName;
	private int    panLength;
	private String cardServiceCode;
	private String cardStatus;
	private String serialNum;
	private String encryptedCount;
	private String encryptionStatus;
	private String firmware;
	private String ksn;
	private String magnePrint;
	private String magnePrintStatus;
	private String maskedPan;
	private String sessionId;
	private String trackDecodeStatus;
	
	/**
	 * Constructor used in parsing the data from the parcel
	 * @param in
	 */
	public MagTekMagStripeData(Parcel in) {
		// The parent constructor calls readFromParcel, which dispatches to this class's override,
		// so the MagTek fields are filled here.
		super(in);
	}

	@Override
    public void writeToParcel(Parcel dest, int flags) {
    	// The base fields, including the type tag 1, go first; these fields follow in the same
    	// order readFromParcel reads them.
    	super.writeToParcel(dest, flags);
    	dest.writeByte(encodeType);
    	dest.writeString(experationDate);
    	dest.writeString(iin);
    	dest.writeString(last4Digits);
    	dest.writeString(cardName);
    	dest.writeInt(panLength);
    	dest.writeString(cardServiceCode);
    	dest.writeString(cardStatus);
    	dest.writeString(serialNum);
    	dest.writeString(encryptedCount);
    	dest.writeString(encryptionStatus);
    	dest.writeString(firmware);
    	dest.writeString(ksn);
    	dest.writeString(magnePrint);
    	dest.writeString(magnePrintStatus);
    	dest.writeString(maskedPan);
    	dest.writeString(sessionId);
    	dest.writeString(trackDecodeStatus);
    }
 
    public static final Parcelable.Creator<MagTekMagStripeData> CREATOR
            = new Parcelable.Creator<MagTekMagStripeData>() {
        // Unlike the base CREATOR, this one must skip the type tag itself before constructing, or
        // every field would be shifted by one int.
        public MagTekMagStripeData createFromParcel(Parcel in) {
        	// The first int was the type of the object which in this case is 1
        	// but no need to check since this method is only called if it is of this type
        	in.readInt();
        	return new MagTekMagStripeData(in);
        }

        public MagTekMagStripeData[] newArray(int size) {
            return new MagTekMagStripeData[size];
        }
    };
	
	/**
	 * The base constructor requires trackData of at least three entries; the MagTek fields are
	 * stored as given, not copied.
	 */
	public MagTekMagStripeData(String[] trackData, String[] maskedTrackData, byte[] rawData, boolean isTrackDataEncrypted, boolean isGoodSwipe, byte encodeType,  
						String experationDate, String iin, String last4Digits, String cardName,
						int panLength, String cardServiceCode, String cardStatus,
						String serialNum, String encryptedCount, String encryptionStatus,
						String firmware, String ksn, String magnePrint,
						String magnePrintStatus, String maskedPan, String sessionId,
						String trackDecodeStatus) {
		super(trackData, maskedTrackData, rawData, isTrackDataEncrypted, isGoodSwipe);
		this.encodeType=encodeType;
		this.experationDate=experationDate;
		this.iin=iin;
		this.last4Digits=last4Digits;
		this.cardName=cardName;
		this.panLength=panLength;
		this.cardServiceCode=cardServiceCode;
		this.cardStatus=cardStatus;
		this.serialNum=serialNum;
		this.encryptedCount=encryptedCount;
		this.encryptionStatus=encryptionStatus;
		this.firmware=firmware;
		this.ksn=ksn;
		this.magnePrint=magnePrint;
		this.magnePrintStatus=magnePrintStatus;
		this.maskedPan=maskedPan;
		this.sessionId=sessionId;
		this.trackDecodeStatus=trackDecodeStatus;
	}

	// Getters
	/**
	 * Magnetic stripe encoding type
	 * @return
	 */
	public byte getEncodeType() {
		return encodeType;
	}
	
	/**
	 * 
	 * @return Experation date
	 */
	public String getExperationDate() {
		return experationDate;
	}
	/**
	 * Issuer identification number
	 * @return
	 */
	public String getIIN() {
		return iin;
	}
	/**
	 * 
	 * @return Last 4 digits of the card number
	 */
	public String getLast4Digits() {
		return last4Digits;
	}
	/**
	 *  Card name
	 * @return
	 */
	public String getCardName() {
		return cardName;
	}
	/**
	 * Primary account number length
	 * @return
	 */
	public int getPANLength() {
		return panLength;
	}
	/**
	 * Card service code
	 * @return
	 */
	public String getCardServiceCode() {
		return cardServiceCode;
	}
	/**
	 * Card status
	 * @return
	 */
	public String getCardStatus() {
		return cardStatus;
	}
	/**
	 * Magnetic stripe reader serial number
	 * @return
	 */
	public String getMSRSerialNumber() {
		return serialNum;
	}
	/**
	 * Encrypted reader count
	 * @return
	 */
	public String getEncryptedCount() {
		return encryptedCount;
	}
	/**
	 * Encryption status
	 * @return
	 */
	public String getEncryptionStatus() {
		return encryptionStatus;
	}
	/**
	 * Firmware version number
	 * @return
	 */
	public String getFirmware() {
		return firmware;
	}
	/**
	 * Key serial number
	 * @return
	 */
	public String getKSN() {
		return ksn;
	}
	/**
	 * MagnePrint value
	 * @return
	 */
	public String getMagnePrint() {
		return magnePrint;
	}
	/**
	 * MagnePrint status
	 * @return
	 */
	public String getMagnePrintStatus() {
		return magnePrintStatus;
	}
	/**
	 * Primary account number (PAN) - This is a masked string
	 * @return
	 */
	public String getMaskedPAN() {
		return maskedPan;
	}
	/**
	 * Magnetic stripe reader session ID
	 * @return
	 */
	public String getSessionId() {
		return sessionId;
	}
	/**
	 * Decode status
	 * @return
	 */
	public String getTrackDecodeStatus() {
		return trackDecodeStatus;
	}
    
    // Parcelable
	@Override
	public void readFromParcel(Parcel in)
	{
		// The base fields come first; the field order below must match writeToParcel one for one,
		// or later values are misread.
		super.readFromParcel(in);
    	encodeType = in.readByte();
    	experationDate = in.readString();
    	iin = in.readString();
    	last4Digits = in.readString();
    	cardName = in.readString();
    	panLength = in.readInt();
    	cardServiceCode = in.readString();
    	cardStatus = in.readString();
    	serialNum = in.readString();
    	encryptedCount = in.readString();
    	encryptionStatus = in.readString();
    	firmware = in.readString();
    	ksn = in.readString();
    	magnePrint = in.readString();
    	magnePrintStatus = in.readString();
    	maskedPan = in.readString();
    	sessionId = in.readString();
    	trackDecodeStatus = in.readString();
	}
}
