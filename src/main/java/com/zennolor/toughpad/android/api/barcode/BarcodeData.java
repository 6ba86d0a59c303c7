/*
 * Holds one scanned barcode as raw bytes, plus a symbology string and the name of the charset used
 * to read those bytes as text. The constructor turns the charset name into a decoder that writes
 * '?' for bad input, and getTextData reuses that decoder on every call. Instances cross process
 * boundaries as a Parcelable: writeToParcel writes symbology, encoding, length and bytes in that
 * order, and CREATOR reads them back in the same order and rebuilds the object through the
 * constructor, so the decoder is recreated rather than sent.
 */
package com.zennolor.toughpad.android.api.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

/**
 * This class holds the symbology and the binary and/or text representation of the barcode.
 */

public final class BarcodeData implements Parcelable
{
    /**
     * Symbology identifiers are compared as plain strings, and nothing in this class checks that a
     * symbology passed to the constructor is one of them.
     */
    public static final String SYMBOLOGY_UNKNOWN = "unknown";
    public static final String SYMBOLOGY_UPCA = "upca";
    public static final String SYMBOLOGY_UPCE0 = "upce0";
    public static final String SYMBOLOGY_UPCE1 = "upce1";
    public static final String SYMBOLOGY_UPCD = "upcd";
    public static final String SYMBOLOGY_EAN13 = "ean13";
    public static final String SYMBOLOGY_EAN8 = "ean8";
    public static final String SYMBOLOGY_RSS14 = "rss14";
    public static final String SYMBOLOGY_RSSLIMITED = "rsslimited";
    public static final String SYMBOLOGY_RSSEXPANDED = "rssexpanded";
    public static final String SYMBOLOGY_CHINESE2OF5 = "chinese2of5";
    public static final String SYMBOLOGY_INTERLEAVED2OF5 = "interleaved2of5";
    public static final String SYMBOLOGY_IATA2OF5 = "iata2of5";
    public static final String SYMBOLOGY_DISCRETE2OF5 = "discrete2of5";
    public static final String SYMBOLOGY_MATRIX2OF5 = "matrix2of5";
    public static final String SYMBOLOGY_MSI = "msi";
    public static final String SYMBOLOGY_NW7 = "nw7";
    public static final String SYMBOLOGY_PLESSEYCODE = "plesseycode";
    public static final String SYMBOLOGY_TLC39 = "tlc39";
    public static final String SYMBOLOGY_COUPONCODE = "couponcode";
    public static final String SYMBOLOGY_SCANLET = "scanlet";
    public static final String SYMBOLOGY_CODE11 = "code11";
    public static final String SYMBOLOGY_CODE39 = "code39";
    public static final String SYMBOLOGY_CODE93 = "code93";
    public static final String SYMBOLOGY_CODE128 = "code128";
    public static final String SYMBOLOGY_EAN128 = "ean128";
    public static final String SYMBOLOGY_CODE1 = "code1";
    public static final String SYMBOLOGY_CCA_EAN128 = "ccaean128";
    public static final String SYMBOLOGY_CCA_EAN13 = "ccaean13";
    public static final String SYMBOLOGY_CCA_EAN8 = "ccaean8";
    public static final String SYMBOLOGY_CCA_RSS14 = "ccarss14";
    public static final String SYMBOLOGY_CCA_RSSLIMITED = "ccarsslimited";
    public static final String SYMBOLOGY_CCA_RSSEXPANDED = "ccarssexpanded";
    public static final String SYMBOLOGY_CCA_UPCA = "ccaupca";
    public static final String SYMBOLOGY_CCA_UPCE = "ccaupce";
    public static final String SYMBOLOGY_CCB_EAN128 = "ccbean128";
    public static final String SYMBOLOGY_CCB_EAN13 = "ccbean13";
    public static final String SYMBOLOGY_CCB_EAN8 = "ccbean8";
    public static final String SYMBOLOGY_CCB_RSS14 = "ccbrss14";
    public static final String SYMBOLOGY_CCB_RSSLIMITED = "ccbrsslimited";
    public static final String SYMBOLOGY_CCB_RSSEXPANDED = "ccbrssexpanded";
    public static final String SYMBOLOGY_CCB_UPCA = "ccbupca";
    public static final String SYMBOLOGY_CCB_UPCE = "ccbupce";
    public static final String SYMBOLOGY_UPCA_SUPPLEMENTAL2 = "upcasupplemental2";
    public static final String SYMBOLOGY_UPCA_SUPPLEMENTAL5 = "upcasupplemental5";
    public static final String SYMBOLOGY_EAN8_SUPPLEMENTAL2 = "ean8supplemental2";
    public static final String SYMBOLOGY_EAN8_SUPPLEMENTAL5 = "ean8supplemental5";
    public static final String SYMBOLOGY_EAN13_SUPPLEMENTAL2 = "ean13supplemental2";
    public static final String SYMBOLOGY_EAN13_SUPPLEMENTAL5 = "ean13supplemental5";
    public static final String SYMBOLOGY_EAN_UPC = "ean_upc";

    public static final String SYMBOLOGY_MICRO_PDF = "micropdf";
    public static final String SYMBOLOGY_MICRO_PDF_CCA = "micropdfcca";
    public static final String SYMBOLOGY_MACRO_PDF = "macropdf";
    public static final String SYMBOLOGY_MACRO_MICRO_PDF = "macromicropdf";
    public static final String SYMBOLOGY_POSTNET = "postnet";
    public static final String SYMBOLOGY_INTELLEGENT_MAIL = "intellegentmail";
    public static final String SYMBOLOGY_PLANET = "planet";
    public static final String SYMBOLOGY_JAPAN_POST = "japanpost";
    public static final String SYMBOLOGY_AUSTRALIA_POST = "australiapost";
    public static final String SYMBOLOGY_CANADA_POST = "canadapost";
    public static final String SYMBOLOGY_DUTCH_POST = "dutchpost";
    public static final String SYMBOLOGY_UK_POST = "ukpost";
    public static final String SYMBOLOGY_SWEDEN_POST = "swedenpost";
    public static final String SYMBOLOGY_KOREAN_POST = "koreanpost";
    public static final String SYMBOLOGY_BOOKLANDEAN = "booklandean";
    public static final String SYMBOLOGY_ISSN_EAN = "issnean";
    public static final String SYMBOLOGY_BPO = "bpo";
    public static final String SYMBOLOGY_INFOMAIL = "infomail";
    public static final String SYMBOLOGY_CODABAR = "codabar";

    public static final String SYMBOLOGY_CODE32 = "code32";
    public static final String SYMBOLOGY_TRIOPTICCODE39 = "triopticcode39";

    public static final String SYMBOLOGY_UPCE0_SUPPLEMENTAL2 = "upce0supplemental2";
    public static final String SYMBOLOGY_UPCE0_SUPPLEMENTAL5 = "upceosupplemental5";
    public static final String SYMBOLOGY_UPCE1_SUPPLEMENTAL2 = "upce1supplemental2";
    public static final String SYMBOLOGY_UPCE1_SUPPLEMENTAL5 = "upce1supplemental5";

    public static final String SYMBOLOGY_UCC_COUPON = "ucccoupon";
    public static final String SYMBOLOGY_ISBT128 = "isbt128";
    public static final String SYMBOLOGY_ISBT128_CON = "isbt123con";
    public static final String SYMBOLOGY_MAXICODE = "maxicode";
    public static final String SYMBOLOGY_CODABLOCK = "codablock";
    public static final String SYMBOLOGY_USPS4CB = "usps4cb";
    public static final String SYMBOLOGY_HANXIN = "hanxin";
    public static final String SYMBOLOGY_GS1COMPOSITE = "gs1composite";
    public static final String SYMBOLOGY_MICRO_QRCODE = "microqrcode";
    public static final String SYMBOLOGY_ANKERCODE = "ankercode";
    public static final String SYMBOLOGY_CODE49 = "code49";
    public static final String SYMBOLOGY_PDF417 = "pdf417";
    public static final String SYMBOLOGY_QRCODE = "qrcode";
    public static final String SYMBOLOGY_AZTEC = "aztec";
    public static final String SYMBOLOGY_CODE16K = "code16k";
    public static final String SYMBOLOGY_DATAMATRIX = "datamatrix";
    public static final String SYMBOLOGY_SIGNATURE_CAPTURE = "signaturecapture";
    public static final String SYMBOLOGY_TELEPEN = "telepen";



    /**
     * The byte array is stored by reference, so later changes the caller makes to it show up in
     * getBinaryData and getTextData. An encoding that is null or not a known charset name makes
     * Charset.forName throw here, so no instance exists without a working decoder.
     */
    public BarcodeData(byte[] binaryData, String symbology, String encoding)
    {
        this.binaryData = binaryData;
        this.symbology = symbology;
        this.encoding = encoding;
        this.decoder = Charset.forName(encoding).newDecoder();
        // Malformed and unmappable input are set to REPLACE rather than the default REPORT, so
        // decode substitutes the replacement instead of throwing. For example, UTF-8 bytes {0x41,
        // 0xFF} decode to "A?".
        this.decoder.onMalformedInput(CodingErrorAction.REPLACE);
        this.decoder.onUnmappableCharacter(CodingErrorAction.REPLACE);
        // The replacement must be a legal, non-empty string for this decoder, and a single '?'
        // character meets that for common charsets.
        this.decoder.replaceWith("?");
    }

    /**
     * Returns the barcode encoded by the given encoding
     * @return The barcode information as text using the encoding specified for the associated barcode source.
     * Malformed or unmappable input will be replaced by a '?'
     */
    public String getTextData()
    {
        try
        {
            // The one-shot decode(ByteBuffer) resets the decoder before and after it runs, so
            // repeated calls on the same object give the same text. A fresh ByteBuffer wraps the
            // array each time, leaving the stored bytes and their position untouched. An empty
            // array yields an empty string.
            return this.decoder.decode(ByteBuffer.wrap(this.binaryData)).toString();
        }
        catch (CharacterCodingException e)
        {
            // We have set our decoder to handle these so we won't hit this.
            return "?";
        }
    }

    /**
     * Getter method for the binary form of the barcode data
     * @return the barcode as binary data
     */
    public byte[] getBinaryData()
    {
        // Returns the same array the object holds, not a copy.
        return this.binaryData;
    }

    /**
     * Returns the symbology type associated with this barcode
     * @return the symbology type
     */
    public String getSymbology()
    {
        return this.symbology;
    }

    /**
     * Returns the encoding as which the binary barcode data can be interpreted as text
     * @return the encoding string
     */
    public String getEncoding()
    {
        return this.encoding;
    }

    /**
     * Describes how to write a BarcodeData object to a parcel
     * @param parcel the parcel
     * @param flags flags
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(this.symbology);
        parcel.writeString(this.encoding);
        // The length goes out as its own int so that createFromParcel can size the array before
        // reading. writeByteArray also writes its own length prefix, so three bytes become the int
        // 3 followed by the array record for those three bytes. A null binaryData throws
        // NullPointerException at this point.
        parcel.writeInt(this.binaryData.length);
        parcel.writeByteArray(this.binaryData);
    }

    /**
     *  Describes the kinds of special objects contained in this Parcelable's marshaled representation
     * @return always 0
     */
    @Override
    public int describeContents()
    {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    /**
     * Android finds this factory through a public static field named CREATOR when it unmarshals
     * the class, so the field name and modifiers have to stay as they are.
     */
    public static final Creator<BarcodeData> CREATOR = new Creator<BarcodeData>()
    {
        @Override
        public BarcodeData createFromParcel(Parcel parcel)
        {
            // Reads must follow the exact order used by writeToParcel, which is symbology, then
            // encoding, then length, then bytes.
            String symbology = parcel.readString();
            String encoding = parcel.readString();
            byte[] binaryData = new byte[parcel.readInt()];
            // readByteArray fills the pre-sized array and throws if the length stored with the
            // array differs from the int read just before. The two length values written by
            // writeToParcel therefore have to agree.
            parcel.readByteArray(binaryData);
            // Going through the constructor rebuilds the decoder from the received encoding name.
            // An unknown name on the receiving side throws here.
            return new BarcodeData(binaryData, symbology, encoding);
        }

        @Override
        public BarcodeData[] newArray(int count)
        {
            // Returns an array of the requested size whose entries are all null, for the Parcel
            // framework to fill.
            return new BarcodeData[count];
        }
    };

    private byte[] binaryData;
    private String symbology;
    private String encoding;
    /**
     * The decoder is derived state: it is never parcelled and is always rebuilt from encoding.
     */
    private CharsetDecoder decoder;
}
