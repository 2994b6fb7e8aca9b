/*
 * Reports whether a USB mass storage device is attached by scanning the USB manager's device list.
 * It stops at the first match and logs the free space at one fixed storage path.
 */
package com.soldatec.android.streaming;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

public final class UsbDeviceInfo {

    public static boolean isConnected(final Context in_context) {
        Log.i("UsbDeviceInfo", "Called isConnected");

        final UsbManager manager = (UsbManager)in_context.getSystemService(Context.USB_SERVICE);

        if (manager == null) {
            return false;
        }

        Log.i("UsbDeviceInfo", "manager != null");

        boolean connected = false;

        final HashMap<String, UsbDevice> deviceList = manager.getDeviceList();

        for (final UsbDevice device : deviceList.values()) {
            // Device class 0 means the class is given per interface, so the first interface's
            // class is checked; no later interface is looked at.
            if (device.getDeviceClass() == 0 && device.getInterface(0).getInterfaceClass() == UsbConstants.USB_CLASS_MASS_STORAGE) {
                connected = true;

                final File file = new File("/storage/sda1");
                // The free space is only logged and has no effect on the result.
                final long freeBytesExternal = file.getFreeSpace();

                Log.i("UsbDeviceInfo", "freeBytesExternal = " + freeBytesExternal);

                break;
            }
        }

        return connected;
    }
}
