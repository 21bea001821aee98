/*
 * Public mutable int fields with no logic, set and read directly by other code.
 */
package com.renvonix.structs;

/**
 * Audio output format taken from NComn.GetAudInfo; nAvgBytesPerSec holds the AudioFormat encoding.
 */
public class AudFmtEx
{
    public int nChannels;
    public int nSamplesPerSec;
    public int nAvgBytesPerSec;
    public int nBlockAlign;
}
