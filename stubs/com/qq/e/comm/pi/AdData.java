/** Stand-in for the GDT ad SDK's bound ad data of an express view: its price. */
package com.qq.e.comm.pi;

public interface AdData {
    int getECPM();

    String getECPMLevel();
}
