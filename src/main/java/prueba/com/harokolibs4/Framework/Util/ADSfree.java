/*
 * Checks for hosts-file ad blocking by scanning the system hosts file line by line for seven
 * ad-related substrings. Areadsblocked returns true as soon as any line contains one of them, and
 * false otherwise.
 */
package prueba.com.harokolibs4.Framework.Util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ADSfree {


    private static final String HOSTSFILE = "/system/etc/hosts";


    public static boolean Areadsblocked() throws IOException {
        int ads = 0;

        String[] adservers = new String[7];
        adservers[0] = "adserver";
        adservers[1] = "ads";
        adservers[2] = "googleads.g.doubleclick.net";
        adservers[3] = "admob.com";
        adservers[4] = "googleadservices.com";
        adservers[5] = "adsense";
        adservers[6] = "admob";

        String thisLine;
        // If the hosts file cannot be opened or read, the IOException propagates to the caller.
        BufferedReader reader = new BufferedReader(new FileReader(HOSTSFILE));

        thisLine = reader.readLine();
        // The loop stops after the first matching line; ads counts how many patterns that line
        // hit, so only zero versus nonzero matters.
        while (thisLine != null && ads==0) {

            int i=0;
            while ( i<adservers.length )
            {
                // This is a plain substring test, so "ads" matches any line containing those
                // letters, such as one listing "downloads".
                if (thisLine.contains(adservers[i])) {
                    ads++;
                }
                i++;
            }
            thisLine = reader.readLine();
        }
        reader.close();

        return ads > 0;
    }

}
