/*
 * Three public int counters with no logic, written from outside and read directly.
 */
package com.renvonix.structs;

/**
 * Playback statistics that the native player fills in by field name (NComn.GetVidPlyInfo).
 */
public class TMCU_VID_PLY_INFO
{
    public int dwRecvFrmNum;
    public int dwLoseFrmNum;
    public int dwCurFrmRate;
}
