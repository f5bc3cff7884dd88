/*
 * Builds the payloads that report location: an XML REPORT document for the chat-room path,
 * semicolon-separated text for UDP and pull answers, and a 5-byte binary header for UDP frames.
 * The header writes a fixed first byte, the big-endian total length and a rolling 16-bit message
 * id kept in the static GPS_MSG_ID. The reader helpers take the same layout apart on incoming
 * punch responses: length at offset 1, id at offset 3, text from offset 5.
 */
package com.cyvolio.minotia.system.lte.location;

import android.text.TextUtils;
import android.util.Xml;
import android.widget.Toast;

import com.cyvolio.common.DeviceInfo;
import com.cyvolio.common.PubFunction;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.minotia.system.lte.call.LTEMedia;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class GpsXmlOpt {
    /**
     * Starts at -1 so the first header carries id 0; it is shared across all callers and not
     * synchronized.
     */
    public static short GPS_MSG_ID = -1;


    public static String serialize(LocationBean.GpsInfo gpsin) throws Exception {
        XmlSerializer s = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        s.setOutput(writer);
        String namespace = "";
        // Exceptions from the serializer propagate to the caller.
        s.startDocument("UTF-8", true);
        s.startTag(namespace, "REPORT");
        s.attribute(namespace, "VER", "0.01");
        s.startTag(namespace, "LTRR");
        s.startTag(namespace, "REQ_ID");
        s.text(gpsin.req_id);
        s.endTag(namespace, "REQ_ID");

        s.startTag(namespace, "RESULT");
        s.text(Integer.toString(gpsin.result));
        s.endTag(namespace, "RESULT");

        s.startTag(namespace, "MSSTATUS");
        s.text(Integer.toString(gpsin.mstatus));
        s.endTag(namespace, "MSSTATUS");

        // Position elements are written only when a fix was obtained; otherwise the report holds
        // just the request id, result and status.
        if (gpsin.mLocationResultOK) {
            s.startTag(namespace, "POSINFO");

            s.startTag(namespace, "POSITIONRESULT");
            s.text(Integer.toString(gpsin.positionresult));
            s.endTag(namespace, "POSITIONRESULT");

            s.startTag(namespace, "LOCALTIME");
            s.text(gpsin.localtime);
            s.endTag(namespace, "LOCALTIME");

            s.startTag(namespace, "LATTITUDETYPE");
            s.text(Integer.toString(gpsin.latitudetype));
            s.endTag(namespace, "LATTITUDETYPE");

            s.startTag(namespace, "LATTITUDE");
            s.text(gpsin.latitude);
            s.endTag(namespace, "LATTITUDE");

            s.startTag(namespace, "LONGITUDETYPE");
            s.text(Integer.toString(gpsin.longitudetype));
            s.endTag(namespace, "LONGITUDETYPE");

            s.startTag(namespace, "LONGITUDE");
            s.text(gpsin.longitude);
            s.endTag(namespace, "LONGITUDE");

            s.startTag(namespace, "VELOCITY");
            s.text(Float.toString(gpsin.speed));
            s.endTag(namespace, "VELOCITY");

            s.startTag(namespace, "DIRECTION");
            s.text(Integer.toString(gpsin.bearing));
            s.endTag(namespace, "DIRECTION");

            s.startTag(namespace, "RADIUS");
            s.text(Integer.toString(gpsin.radius));
            s.endTag(namespace, "RADIUS");

            // AREACODE is always empty and STATUS always "0" in this output.
            s.startTag(namespace, "AREACODE");
            s.text("");
            s.endTag(namespace, "AREACODE");

            s.startTag(namespace, "STATUS");
            s.text("0");
            s.endTag(namespace, "STATUS");

            s.endTag(namespace, "POSINFO");
        }
        s.endTag(namespace, "LTRR");
        s.endTag(namespace, "REPORT");
        s.endDocument();
        return writer.toString();
    }


    public static void getGpsUdpHeader(byte[] src, short len) {
        src[0] = -32;
        putShort(src, len, 1);
        // Wraps through the signed range: 0, 1, … 32767, then 32768 cast to short is -32768, and
        // after -1 it returns to 0.
        int id = GPS_MSG_ID;
        id++;
        id = id % 65536;
        GPS_MSG_ID = (short) id;
        putShort(src, GPS_MSG_ID, 3);
    }

    private static void putShort(byte[] dest, short s, int off) {
        // Big-endian: 300 is written as 0x01 then 0x2C.
        dest[off] = (byte) (s >> 8);
        dest[off + 1] = (byte) (s >> 0);
    }

    public static short getPunchRspLength(byte[] inData) {
        return bytesToShort(inData, 1);
    }

    public static short getPunchRspMsgid(byte[] inData) {
        return bytesToShort(inData, 3);
    }

    public static String getPunchRsp(byte[] inData, int len) {
        return ByteArrayToString(inData, 5, len);
    }

    /**
     * Reverse of putShort: 0x01, 0x2C gives 256 + 44 = 300; lengths over 32767 come back negative
     * because the sum is stored in a short.
     */
    private static short bytesToShort(byte[] b, int offset) {
        short iOutcome = 0;
        byte bLoop;
        bLoop = b[offset];
        iOutcome += (bLoop & 0xFF) << 8;
        bLoop = b[offset + 1];
        iOutcome += (bLoop & 0xFF);
        return iOutcome;
    }

    private static String ByteArrayToString(byte[] inData, int off, int len) {
        int temp = inData.length - off;
        // Returns null when fewer than len bytes follow off; decoding uses the platform default
        // charset.
        if (temp < len)
            return null;
        byte[] data = new byte[len];
        System.arraycopy(inData, off, data, 0, len);
        return new String(data);
    }

    public static String getGpsUdpPacket(LocationBean.GpsInfo gotaGpsInfo,
                                         String mdn) {

        boolean aesSwitchOn = DeviceInfo.getInstance().isAesSwitchOn();
        int isEncrypt = 0;
        if (aesSwitchOn) {
            // Encryption applies only when the AES switch is on and loctype is 6; the flag 2 is
            // then written into the clear prefix.
            if (gotaGpsInfo.loctype == 6)
                isEncrypt = 2;
        }
        // The mdn and encrypt flag stay clear text; only the body after them may be encrypted.
        // Example: mdn "100", flag 0, loctype 1, result 0, status 0 gives "100;0;1;0;0".
        String bodyData = mdn + ";" + isEncrypt + ";";
        String body = gotaGpsInfo.loctype + ";" + gotaGpsInfo.result + ";" +
                gotaGpsInfo.mstatus;

        if (gotaGpsInfo.mLocationResultOK) {
            // Area code is sent as a single space and status as "0", both fixed.
            body += ";" + gotaGpsInfo.localtime + ";"
                    + gotaGpsInfo.latitudetype + ";"
                    + gotaGpsInfo.latitude + ";"
                    + gotaGpsInfo.longitudetype + ";"
                    + gotaGpsInfo.longitude + ";"
                    + gotaGpsInfo.speed + ";"
                    + gotaGpsInfo.bearing + ";"
                    + gotaGpsInfo.radius + ";"
                    + " " + ";"
                    + "0";
        }
        if (aesSwitchOn) {
            if (gotaGpsInfo.loctype == 6) {
                body = LTEMedia.getInstance().DataEncrypt(body);
                // An empty encrypted result shows the data_encrypt_error toast and returns null,
                // which tells the caller to send nothing.
                if (TextUtils.isEmpty(body)) {
                    int id = GotaSystem.getGlobalContext().getResources().getIdentifier("data_encrypt_error", "string", GotaSystem.getGlobalContext().getPackageName());
                    PubFunction.showToast(GotaSystem.getGlobalContext(), id, Toast.LENGTH_SHORT);
                    return null;
                }
            }
        }
        bodyData += body;
        return bodyData;
    }

    public static String getPullGpsUdpPacket(LocationBean.GpsPullInfo gotaGpsPullInfo) {
        String bodyData;
        // Cause 0 includes coordinates; any other cause sends only the dispatcher number, UE
        // number and cause.
        if (gotaGpsPullInfo.cause == 0) {
            bodyData = gotaGpsPullInfo.dispNumber + ";" + gotaGpsPullInfo.UENumber + ";"
                    + gotaGpsPullInfo.cause + ";" + gotaGpsPullInfo.latitudetype + ";"
                    + gotaGpsPullInfo.latitude + ";" + gotaGpsPullInfo.longitudetype + ";"
                    + gotaGpsPullInfo.longitude;
        } else {
            bodyData = gotaGpsPullInfo.dispNumber + ";" + gotaGpsPullInfo.UENumber + ";"
                    + gotaGpsPullInfo.cause;
        }
        return bodyData;
    }
	
}
