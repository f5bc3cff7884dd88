/*
 * Moves address-book entries between the PubDefine transfer types and the store behind
 * GotaAddrBookHelper and the GotaAddrBook content URI. ReadAllAddrBookInfo converts every stored
 * SystemAddrBookInfo, in the number order the helper returns, into a SYSTEM_AddrBook_Info.
 * ReadAndStoreAddrBook clears the stored rows through the content resolver and inserts the
 * incoming list. Both methods are static synchronized, so they lock the class and a read never
 * overlaps a store made through this class.
 */
package com.cyvolio.minotia.dataprovider;

import android.content.ContentResolver;
import android.content.Context;
import android.util.Log;

import com.cyvolio.common.PubDefine;
import com.cyvolio.common.SystemAddrBookInfo;

import java.util.ArrayList;

public class LteSystemAddrBookReader
{
    private static final String TAG = "LteSystemAddrBookReader";

     /**
      * Builds a new list with one entry per stored address book, copying fleet number, name,
      * number, IMSI, short number, user number and user type. An empty store gives an empty list,
      * not null.
      */
     public synchronized static ArrayList<PubDefine.SYSTEM_AddrBook_Info> ReadAllAddrBookInfo(Context context)
    {
         Log.d(TAG, "ReadAllAddrBookInfo:");

         GotaAddrBookHelper addrbkhelper = GotaAddrBookHelper.getInstance();

         ArrayList<SystemAddrBookInfo> allAddrBooks = addrbkhelper.getAllAddrBookOrderByNum();
         ArrayList<PubDefine.SYSTEM_AddrBook_Info> allReturnAddrBook = new ArrayList<PubDefine.SYSTEM_AddrBook_Info>();


         if (allAddrBooks.size() == 0) {
             Log.i(TAG, "empty address book");
         }



         for (SystemAddrBookInfo e : allAddrBooks)
         {
             PubDefine.SYSTEM_AddrBook_Info tempinfo = new PubDefine.SYSTEM_AddrBook_Info(e.getFleetNum(),
                     e.getAddrBookName(),e.getAddrBookNum(),e.getAddrBookIMSI(),e.getAddrBookShortNum(),e.getUserNum(),e.getUserType());
             allReturnAddrBook.add(tempinfo);
         }

         return allReturnAddrBook;
    }


    /**
     * Replaces the stored address book with addrbookInfo: all rows are deleted first, then each
     * entry is inserted, stamped with the current MINOTIA user number.
     */
    public synchronized static void ReadAndStoreAddrBook(Context context, PubDefine.PttReadAddrBookInfo addrbookInfo)
    {
        String  userNumber = null;
        GotaAddrBookHelper addrbkhelper = GotaAddrBookHelper.getInstance();

        // The stored list is read before the delete only for the early return and the log lines
        // below.
        ArrayList<SystemAddrBookInfo> allAddrBooks = addrbkhelper.getAllAddrBookOrderByNum();

        // A null addrbookInfo returns here when the stored list is empty; otherwise it reaches
        // the null check below.
        if (allAddrBooks.size() == 0 && (addrbookInfo == null || addrbookInfo.count == 0)) {
        	Log.i(TAG, "empty address book");
        	return;
        }

        for (SystemAddrBookInfo e : allAddrBooks)
        {
        	Log.i(TAG, "address book: " + e.toString());
        }


        ContentResolver resovler = context.getContentResolver();
        int deleteNum = resovler.delete(GotaAddrBook.AddrBook.ALL_CONTENT_URI,
                null, null);
        Log.v(TAG, "deleted raw = " + deleteNum);

        if (addrbookInfo == null)
        {
        	return;
        }

        if (addrbookInfo.count != 0)
        {
        	// The user number is read once and stamped on every inserted entry, in place of any
        	// user number the incoming records carry.
        	userNumber = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();

            for (int i = 0; i < addrbookInfo.count; i++)
            {
                // Entries are read by index up to count, so systemAddrBookList must hold at least
                // count elements.
                PubDefine.SYSTEM_AddrBook_Info addrbk = addrbookInfo.systemAddrBookList.get(i);

                SystemAddrBookInfo sysAddrBK = new SystemAddrBookInfo();
                Log.d(TAG, "FleetID:" + addrbk.szFleetID + " AddrBookName:" + addrbk.szAddrBookName + " AddrBookNum:" + addrbk.szAddrBookNum +
                		" IMSI:" + addrbk.szAddrBookIMSI + " ShortNum:" + addrbk.szAddrBookShortNum + " UserNum:" + userNumber + " UserType:" + addrbk.szUserType);

                sysAddrBK.setFleetNum(addrbk.szFleetID);
                sysAddrBK.setAddrBookName(addrbk.szAddrBookName);
                sysAddrBK.setAddrBookNum(addrbk.szAddrBookNum);
                sysAddrBK.setAddrBookIMSI(addrbk.szAddrBookIMSI);
                sysAddrBK.setAddrBookShortNum(addrbk.szAddrBookShortNum);
                sysAddrBK.setUserNum(userNumber);
                sysAddrBK.setUserType(addrbk.szUserType);

                // An entry is inserted only when the helper returns no address book with that
                // number, so an incoming number the helper already knows is not inserted again.
                SystemAddrBookInfo temp = addrbkhelper.getAddrBookByNumber(addrbk.szAddrBookNum);
                if (temp == null)
                {
                    resovler.insert(GotaAddrBook.AddrBook.ALL_CONTENT_URI,
                            sysAddrBK.toContentValues());
                }
            }
        }
    }
}
