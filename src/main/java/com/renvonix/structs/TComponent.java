/*
 * Plain mutable record of three ints and a byte buffer of BUF_LEN bytes allocated at construction.
 */
package com.renvonix.structs;

public class TComponent
{
    public static final int BUF_LEN = 128;
    
    public int m_dwUsr;
    public int m_dwType;
    public int m_dwLen;
    public byte[] m_anBuf;
    
    public TComponent(){
    	m_anBuf = new byte[BUF_LEN];
    }
}
