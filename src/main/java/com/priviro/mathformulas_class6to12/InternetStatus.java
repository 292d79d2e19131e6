package com.priviro.mathformulas_class6to12;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class InternetStatus {

    //Context used to fetch the connectivity service
    private Context context;

    //Boolean Variable to check if Internet is connected or not
    public static Boolean isConnectedStatus;

    //Constructor
    public InternetStatus(Context context){

        this.context = context;

    }

    //Function to check Internet
    public Boolean getConnectivity(){

        // The result is kept in a static field shared by all instances and reset on each call.
        isConnectedStatus = false;

        //Fetching Connectivity Manager
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        //Fetching Active Network Connection
        Network network = connectivityManager.getActiveNetwork();
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);

        // No active network, or no capabilities for it, counts as offline.
        if (network == null || capabilities == null) {
            isConnectedStatus = false;
        } else {
            // Only Wi-Fi, cellular and Ethernet count as connected; other transports such as
            // VPN-only or Bluetooth report false.
            isConnectedStatus = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
        }

        return isConnectedStatus;
    }
}
