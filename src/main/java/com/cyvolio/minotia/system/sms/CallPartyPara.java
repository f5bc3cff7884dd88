/*
 * Encodes and decodes a call-party number as a length byte followed by packed BCD digits, two per
 * byte. encode needs a number set first, and decode fills the number from a buffer. Both return
 * the count of bytes they wrote or consumed.
 */
package com.cyvolio.minotia.system.sms;

import android.util.Log;

public  class CallPartyPara{
    private int callPartyLength;
    private String callPartyNumber;
    /**
     * A digit's 4-bit value is its index in this table; 15 has no entry and serves as padding for
     * an odd digit count.
     */
    private final static char[] BCD_CODE = {
            '0','1','2','3','4','5','6','7','8','9','*','#','a','b','c'
    };
    public int encode(byte[] data,int pos){
        int p=pos;
        if(callPartyNumber==null) {
            Log.d("CallParty", "callPartyNumber is null");
            return 0;
        }

        // Worked example: "123" gives tmpLen 2 and digits 1, 2, 3, 0x0F, first digit in the low
        // nibble, so the bytes written are 0x02, 0x21, 0xF3 and the method returns 3.
        int tmpLen = (callPartyNumber.length() + 1)/2;
        callPartyLength = tmpLen + 1;
        data[p++] = (byte)tmpLen;

        String tmpAddress = callPartyNumber;
        byte[] bcdBytes = getCallPartyNumberBytes(tmpAddress);
        for(int i=0;i< tmpLen;i++){
            byte y = (byte) (bcdBytes[i*2+1] << 4);
            byte x = (byte)(bcdBytes[i*2]);

            data[p++] = (byte) (x | y);
        }
        return p-pos;
    }

    private byte getBCDigits(char digitsValue){
        for (int j=0;j<BCD_CODE.length;j++){
            if (BCD_CODE[j] == digitsValue){
                return (byte)j;
            }
        }
        // Characters outside the table encode as digit 0.
        return 0;
    }

    private byte[] getCallPartyNumberBytes(String callPartyNumber) {

        byte[] retBytes;
        int numberLen = callPartyNumber.length();
        if(numberLen%2>0){
            retBytes = new byte[numberLen+1];
        }else{
            retBytes = new byte[numberLen];
        }

        for(int i=0;i<numberLen;i++)
        {
            char tempChar = callPartyNumber.charAt(i);
            byte b=  getBCDigits(tempChar);
            retBytes[i] = b;
        }
        if(numberLen%2>0){
            retBytes[numberLen] = 0x0F;
        }
        return retBytes;
    }

    public int decode(byte[] data, int pos)
    {
        int p=pos;
        int tmpHighBits;
        int tmplowBits;
        char tmpCharHByte;
        char tmpCharLByte;

        callPartyNumber="";

        // The length byte counts digit bytes only, whereas encode sets callPartyLength one higher
        // to include the length byte itself.
        callPartyLength = data[p++];

        StringBuffer stringBuffer = new StringBuffer("");

        Log.d("CallParty decode", "callPartyLength="+callPartyLength);

        // The loop stops at the length count or at the buffer end, and a high nibble of 0x0F marks
        // the padding. Decoding 0x02, 0x21, 0xF3 yields "123" and returns 3.
        for (int i = 0; i < callPartyLength && p < data.length; i++)
        {
            tmpHighBits = data[p];
            tmplowBits = data[p];
            tmplowBits = (tmplowBits & 0x0F);
            tmpCharLByte = BCD_CODE[tmplowBits];
            stringBuffer.append(tmpCharLByte);
            tmpHighBits = (tmpHighBits >> 4)&0x0F;
            if(tmpHighBits >= BCD_CODE.length){
                p++;
                break;
            }
            tmpCharHByte = BCD_CODE[tmpHighBits];
            stringBuffer.append(tmpCharHByte);
            p++;
        }
        callPartyNumber=stringBuffer.toString();
        Log.d("CallParty decode", "callPartyNumber="+callPartyNumber);
        return p-pos;
    }

    public String getCallPartyNumber() {
        return callPartyNumber;
    }

    public void setCallPartyNumber(String callPartyNumber) {
        this.callPartyNumber = callPartyNumber;
    }


}
