/*
 * Renders decoded video frames, which a native player and a separate render thread deliver as
 * Bitmaps, onto a textured quad in a GLSurfaceView. putBmp stores each frame, copies it into a
 * power-of-two bitmap when needed, and requests a render; onDrawFrame uploads that bitmap as the
 * texture and draws it. The viewport is recomputed only when the browse mode, the stream size or
 * the stream switch flag changes, which the static flags record. Playback starts from
 * onSurfaceCreated, and onDestroy stops it on a background thread.
 */
package com.renvonix.opengl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;
import android.util.Log;

import com.renvonix.so.NComn;
import com.renvonix.thread.AudPrcsThread;
import com.renvonix.util.Constant;
import com.renvonix.util.Utils;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class KdcRenderer implements GLSurfaceView.Renderer 
{
	/**
	 * 256/8 gives the 32-byte buffer in initCoord, which holds exactly 8 floats: four (s,t)
	 * texture coordinate pairs.
	 */
	private static final int BMP_SIZE = 256;
	
	private static final int BROWSER_MODE_ORIGIN = 1;
	private static final int BROWSER_MODE_RATIO_FULL = 2;
	private static final int BROWSER_MODE_RATIO_FULL_CUT = 3;
	private static final int BROWSER_MODE_FULL = 4;
	
	/**
	 * Selected layout, one of the BROWSER_MODE_* values; setDsplInfo treats any other value as
	 * full screen.
	 */
	static int g_nBrowserMode = BROWSER_MODE_FULL;
	static int g_nBrowserLastMode = BROWSER_MODE_FULL;
	/**
	 * Set whenever the viewport must be recomputed, and cleared by setDsplInfo once it has applied
	 * a new viewport.
	 */
	static boolean g_bBrowserModeChange = true;
	static int g_nStreamWidth = 1280;
	static int g_nStreamHeight = 730;
	static boolean g_bStreamChange = false;
	static int g_nScrnWidth = 1280;
	static int g_nScrnHeight = 730;
	static int g_nTstChangeModeCount = 0;
	
	private static final String TAG = "KdcOpenGl";
	
	private static FloatBuffer m_fbfCoord;
	private static Bitmap m_cPowBmp;
	private static Canvas m_cPowCvs;
	
	/**
	 * Fraction of the power-of-two bitmap that the real frame fills, from 0 to 1, used to scale
	 * texture coordinates.
	 */
	private static float m_fRX;
	private static float m_fRY;
	private static int mPow2Wid;
	private static int mPow2Hei;
	
	private static boolean m_bDrawNor = false;
	
	public KdcRenderThread mGlDrawThread;
	
    /**
     * Corners of the 3D quad in triangle-strip order: bottom-left, bottom-right, top-left,
     * top-right.
     */
    private float vertex[] = {-2.5f,-2.5f,0.0f,  2.5f,-2.5f,0.0f,
    							-2.5f, 2.5f,0.0f,  2.5f, 2.5f,0.0f,};

    private float vertex2d[] = {0.0f,0.0f,  0.0f,800.0f,
    		480.0f,0.0f,  800.0f,480.0f,};
    
	/**
	 * Full-texture coordinates in the same corner order; t=0 is the bitmap's top row, so it maps
	 * to the top vertices and the image shows upright.
	 */
	private float coord[] = {0.0f,1.0f,  1.0f,1.0f,
			   0.0f,0.0f,  1.0f,0.0f,};
    
    private int[] textures = new int[1];
    FloatBuffer vertexBuffer;
    FloatBuffer coordBuffer;
    
    static boolean m_bSkDraw = true;
    GLSurfaceView m_cMnGlSfcV;
    

    private AudPrcsThread audioThread = null;
	
	Bitmap m_cThreadBmp;
	private GL10 m_cGl10;
	String m_strPlayUrl;
	boolean m_bIsPrepareBmp = false;
	int nDrawCount = 0;
	long nDrawTime = 0;
	boolean bTst3D = true;
	boolean g_bSwitchStream = false;
	public int StorTimes = 0;
	
	KdcRenderer m_cSelfRender;
	
	/**
	 * Direct, native-order buffers are needed because GL reads vertex and texture arrays from
	 * native memory; nSize is in bytes, not floats.
	 */
	private static FloatBuffer getFloatBuf(int nSize)
	{
		ByteBuffer cByBuf = ByteBuffer.allocateDirect(nSize);
		cByBuf.order(ByteOrder.nativeOrder());
		
		return cByBuf.asFloatBuffer();
	}
	
	/**
	 * Rebuilds the scaled texture coordinates after a resolution change, so sampling stays inside
	 * the frame and skips the padding. For example, 1280x720 in a 2048x1024 bitmap gives RX=0.625
	 * and RY=0.703125.
	 */
	private static void initCoord()
	{
		Log.i(TAG,"KORinitCoord-start-RatioX:"+m_fRX+",Y:"+m_fRY);
		
		m_fbfCoord = getFloatBuf(BMP_SIZE/8);
		m_fbfCoord.put(new float[]
				{0.0f, m_fRY,
				1.0f*m_fRX, m_fRY,
				0.0f, 0.0f,
				1.0f*m_fRX, 0.0f,
		});
		m_fbfCoord.position(0);
		
		Log.i(TAG,"KORinitCoord-end");
	}
	
	//计算2的幂指数
	public static int pow2(int i)     
	{
		int nExp = (int)(Math.log(i)/Math.log(2));
		if ((1 << nExp) >= i)
		{
			return 1 << nExp;
		}
		return 1 << (nExp+1);
	}
	
	/**
	 * Recomputes the padding bitmap, canvas and texture coordinates for a new frame size. With
	 * m_bDrawNor off, a new width-by-height power-of-two bitmap is created, ARGB_8888 if the frame
	 * has alpha, otherwise RGB_565. With it on, the frame itself is the target and the ratios
	 * become 1.
	 */
	private static void prcsResoCg(Bitmap bmp)
	{
		if (null == bmp)
		{
			Log.i(TAG,"KORprcsResoCg-(null == bmp)");
		}
		else
		{
			int nWid = bmp.getWidth();
			int nHei = bmp.getHeight();
			mPow2Wid = pow2(nWid);
			mPow2Hei = pow2(nHei);
			
			if (m_bDrawNor)
			{
				mPow2Wid= nWid;
				mPow2Hei= nHei;
				m_cPowBmp = bmp;
			}
			
			m_fRX = new Integer(nWid).floatValue()/mPow2Wid;
			m_fRY = new Integer(nHei).floatValue()/mPow2Hei;
			
			Log.i(TAG,"bResoCg:true, Alpah:"+bmp.hasAlpha());
			
			if (!m_bDrawNor)
			{
				m_cPowBmp = Bitmap.createBitmap(mPow2Wid,mPow2Hei,bmp.hasAlpha() ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
			}
			
			m_cPowCvs = new Canvas(m_cPowBmp);
			Log.i(TAG,"ImgNor-wh:"+nWid+"x"+nHei+",Pow2:"+mPow2Wid+"x"+mPow2Hei);
			initCoord();
			
		}
	}
	
	
	public static int getG_nBrowserMode() 
	{
		return g_nBrowserMode;
	}

	public static void setG_nBrowserMode(int nBrowserMode) 
	{
		Log.i(TAG,"KdcRendererF-setG_nBrowserModeF-"
				+"BrowseMode(old):"+g_nBrowserMode
				+", new:"+nBrowserMode);
		
		// A change is flagged only for a different mode; a repeated call with the current mode
		// clears any change still pending.
		if (g_nBrowserMode != nBrowserMode)
		{
			g_nBrowserMode = nBrowserMode;
			g_nBrowserLastMode = g_nBrowserMode;
			g_bBrowserModeChange = true;
		}
		else
		{
			g_bBrowserModeChange = false;
		}
		
	}

	/**
	 * Stretches the stream over the whole surface, ignoring aspect ratio.
	 */
	private KdcScrnDraw setDsplFull (int nScnWid, int nScnHei)
    {
		KdcScrnDraw kRtvSrnDraw = new KdcScrnDraw();
    	Log.i(TAG,"KdcRendererF-setDsplFullF-run");
    	
    	kRtvSrnDraw.nPosX = 0;
    	kRtvSrnDraw.nPosY = 0;
    	
    	kRtvSrnDraw.nPosW = nScnWid;
    	kRtvSrnDraw.nPosH = nScnHei;
    	return kRtvSrnDraw;
    }
    
    /**
     * Centres the stream at its native pixel size. If the stream is larger than the surface, the
     * offsets go negative and the edges fall outside the view.
     */
    private KdcScrnDraw setDsplOrigin (int nScnWid, int nScnHei)
    {
    	KdcScrnDraw kRtvSrnDraw = new KdcScrnDraw();
    	Log.i(TAG,"KdcRendererF-setDsplOriginF-run");
    	
    	kRtvSrnDraw.nPosX = (int)((1.0*(nScnWid-g_nStreamWidth))/2);
    	kRtvSrnDraw.nPosY = (int)((1.0*(nScnHei-g_nStreamHeight))/2);
    	kRtvSrnDraw.nPosW = g_nStreamWidth;
    	kRtvSrnDraw.nPosH = g_nStreamHeight;
    	return kRtvSrnDraw;
    }
    
    /**
     * Fits the whole stream inside the surface with the smaller of the two scales, leaving bars.
     * For a 1920x1080 screen and a 1280x730 stream: sx=1.5 and sy≈1.479, so sy is used, giving
     * W=1893, H=1080 and X=13.
     */
    private KdcScrnDraw setDsplRatioFull (int nScnWid, int nScnHei)
    {
    	KdcScrnDraw kRtvSrnDraw = new KdcScrnDraw();
    	float fScaleX = (float)nScnWid/g_nStreamWidth;
    	float fScaleY = (float)nScnHei/g_nStreamHeight;
    	Log.i(TAG,"KdcRendererF-setDsplRatioFullF-"
    			+"fScaleX:"+fScaleX+", fScaleY:"+fScaleY);
    	
    	if (fScaleX > fScaleY)
    	{
    		
    		kRtvSrnDraw.nPosX = (int)((1.0*(nScnWid-g_nStreamWidth*fScaleY))/2);
    		kRtvSrnDraw.nPosY = (int)(0);
    		kRtvSrnDraw.nPosW = (int)(g_nStreamWidth*fScaleY);
    		kRtvSrnDraw.nPosH = (int)(g_nStreamHeight*fScaleY);
    	}
    	else
    	{
    		kRtvSrnDraw.nPosX = (int)(0);
    		kRtvSrnDraw.nPosY = (int)((1.0*(nScnHei-g_nStreamHeight*fScaleX))/2);
    		kRtvSrnDraw.nPosW = (int)(g_nStreamWidth*fScaleX);
    		kRtvSrnDraw.nPosH = (int)(g_nStreamHeight*fScaleX);
    	}
    	
    	return kRtvSrnDraw;
    }
    
    /**
     * Fills the surface with the larger scale and lets the overflow be cropped. For a 1920x1080
     * screen and a 1280x730 stream, the scale 1.5 gives W=1920, H=1095 and Y=-7, so about 7 rows
     * are cut top and bottom.
     */
    private KdcScrnDraw setDsplRatioFullCut (int nScnWid, int nScnHei)
    {
    	KdcScrnDraw kRtvSrnDraw = new KdcScrnDraw();
    	float fScaleX = (float)nScnWid/g_nStreamWidth;
    	float fScaleY = (float)nScnHei/g_nStreamHeight;
    	Log.i(TAG,"KdcRendererF-setDsplRatioFullCutF-"
    			+"fScaleX:"+fScaleX+", fScaleY:"+fScaleY);
    	
    	if (fScaleX > fScaleY)
    	{
    		kRtvSrnDraw.nPosX = (int)(0);
    		kRtvSrnDraw.nPosY = (int)((1.0*(nScnHei-g_nStreamHeight*fScaleX))/2);
    		kRtvSrnDraw.nPosW = (int)(g_nStreamWidth*fScaleX);
    		kRtvSrnDraw.nPosH = (int)(g_nStreamHeight*fScaleX);
    	}
    	else
    	{
    		
    		kRtvSrnDraw.nPosX = (int)((1.0*(nScnWid-g_nStreamWidth*fScaleY))/2);
    		kRtvSrnDraw.nPosY = (int)(0);
    		
    		kRtvSrnDraw.nPosW = (int)(g_nStreamWidth*fScaleY);
    		kRtvSrnDraw.nPosH = (int)(g_nStreamHeight*fScaleY);
    	}
    	
    	return kRtvSrnDraw;
    }
    
    /**
     * Called every frame, but glViewport runs only when one of the three flags is set; otherwise
     * the last viewport stays in effect. All flags are cleared together after applying.
     */
    private void setDsplInfo(GL10 gl, int nSurfWidth, int nSurfHeight)
    {
    	KdcScrnDraw kRtvSrnDraw = new KdcScrnDraw();
    	
    	if ((g_bBrowserModeChange)||(g_bStreamChange)||(g_bSwitchStream))
    	{
    		switch (g_nBrowserMode)
    		{
    			case BROWSER_MODE_FULL:
    				kRtvSrnDraw = setDsplFull(nSurfWidth, nSurfHeight);
    				break;
    				
    			case BROWSER_MODE_ORIGIN:
    				kRtvSrnDraw = setDsplOrigin(nSurfWidth, nSurfHeight);
    				break;
    				
    			case BROWSER_MODE_RATIO_FULL:
    				kRtvSrnDraw = setDsplRatioFull(nSurfWidth, nSurfHeight);
    				break;
    				
    			case BROWSER_MODE_RATIO_FULL_CUT:
    				kRtvSrnDraw = setDsplRatioFullCut(nSurfWidth, nSurfHeight);
    				break;
    			
    			default:
    				kRtvSrnDraw = setDsplFull(nSurfWidth, nSurfHeight);
    				break;
    		}
    	
        	Log.i(TAG,"KdcRendererF-setDsplInfoF-"
        			+"Screen:"+nSurfWidth+"x"+nSurfHeight
        			+", Draw Pos:"+kRtvSrnDraw.nPosX
        			+", "+kRtvSrnDraw.nPosY
        			+", "+kRtvSrnDraw.nPosW
        			+", "+kRtvSrnDraw.nPosH
        			+", g_nStream:"+g_nStreamWidth+"x"+g_nStreamHeight
        			+", g_nScrn:"+g_nScrnWidth+"x"+g_nScrnHeight
        			+", ms:"+System.currentTimeMillis());

        	gl.glViewport(kRtvSrnDraw.nPosX,
        		kRtvSrnDraw.nPosY,
        		kRtvSrnDraw.nPosW,
        		kRtvSrnDraw.nPosH);
        	
        	g_bBrowserModeChange = false;
    		g_bStreamChange = false;
    		g_bSwitchStream = false;
    	}
    	
    }    
    
    /**
     * The render thread receives m_cSelfRender, so setRender must be called first or the thread
     * gets null.
     */
    private boolean startGlDrawThread()
    {
    	mGlDrawThread = new KdcRenderThread(m_cSelfRender);
    	Log.i(TAG,"KdcRendererF-startGlDrawThreadF-"+"start");
    	if (null == mGlDrawThread)
		{
			Log.e(TAG,"KdcRendererF-startGlDrawThreadF-"+"new mGlDrawThread fail");
			return false;
		}
    	else
    	{
    		Log.i(TAG,"KdcRendererF-startGlDrawThreadF-"+"new mGlDrawThread ok");
    		mGlDrawThread.SetRunning(true);
    		mGlDrawThread.start();
    		Log.i(TAG,"KdcRendererF-startGlDrawThreadF-"+"end");
    		return true;
    	}
    }
    
    private boolean stopGlDrawThread()
    {
    	Log.i(TAG,"KdcRendererF-stopGlDrawThreadF-"+"start:"+System.currentTimeMillis());
    	
    	if (null == mGlDrawThread)
    	{
    		Log.e(TAG,"KdcRendererF-stopGlDrawThreadF-"+"null == mGlDrawThread");
    		return false;
    	}
    	else
    	{
    		Log.i(TAG,"KdcRendererF-stopGlDrawThreadF-"+"set running false");
			// Clears the running flag before join, so the thread's loop can end; join then blocks
			// until it has returned. If interrupted, the reference is still dropped.
			mGlDrawThread.SetRunning(false);
			try 
			{
				Log.i(TAG,"KdcRendererF-stopGlDrawThreadF-"+"mGlDrawThread join...");
				mGlDrawThread.join();
			} catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
    		mGlDrawThread = null;
    		Log.i(TAG,"KdcRendererF-stopGlDrawThreadF-"+"end..:"+System.currentTimeMillis());
    		return true;
    	}
    	
    }
    
    private void tstChangeMode()
    {
    	if (g_nTstChangeModeCount++ == 40)
    	{
    		g_nTstChangeModeCount = 0;
    		setG_nBrowserMode(getG_nBrowserMode()+1);
    		if (getG_nBrowserMode() > BROWSER_MODE_FULL)
    		{
    			setG_nBrowserMode(1);
    		}
    	}
    	
    }
    
    public String getPlayUrl() {
		return m_strPlayUrl;
	}

	public void setPlayUrl(String strPlayUrl) {
		m_strPlayUrl = strPlayUrl;
	}

	public void setRender(KdcRenderer cSelfRender) {
		m_cSelfRender = cSelfRender;
	}

	public boolean getStreamSucc()
    {
    	return Utils.isM_bFrameSucc();
    }
    
   
	/**
	 * bTst3D chooses between the 3D quad and the 2D vertex set; the choice must match the
	 * perspective or ortho setup in onSurfaceChanged and the vertex size in onDrawFrame.
	 */
	public KdcRenderer(GLSurfaceView glSurfaceV,int nStorTime)
	{
		Log.i(TAG,"KORKdcRenderer start");
		m_cMnGlSfcV = glSurfaceV;
		nDrawCount = 0;
    	nDrawTime = 0;
    	StorTimes=nStorTime;
		
    	if (bTst3D)
    	{
    		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertex.length * 4);
        	byteBuffer.order(ByteOrder.nativeOrder());
        	vertexBuffer = byteBuffer.asFloatBuffer();
        	vertexBuffer.put(vertex);
        	vertexBuffer.position(0);
    	}
    	else
    	{
    		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertex2d.length * 4);
        	byteBuffer.order(ByteOrder.nativeOrder());
        	vertexBuffer = byteBuffer.asFloatBuffer();
        	vertexBuffer.put(vertex2d);
        	vertexBuffer.position(0);
    	}
    	
    	ByteBuffer byteBuffer2 = ByteBuffer.allocateDirect(coord.length * 4);
    	byteBuffer2.order(ByteOrder.nativeOrder());
    	coordBuffer = byteBuffer2.asFloatBuffer();
    	coordBuffer.put(coord);
    	coordBuffer.position(0);
    	
		Log.i(TAG,"KORKdcRenderer end");
	}

	/**
	 * bStrCg marks a stream switch so the next frame recomputes the viewport.
	 */
	public boolean startPlayStream(boolean bStrCg)
	{
		Log.i(TAG,"m_strPlayUrl before:"+m_strPlayUrl);
		
		Log.i(TAG,"m_strPlayUrl modify:"+m_strPlayUrl);
			
		Utils.getRtspUrl(m_strPlayUrl);	
		
		boolean bRet = NComn.startPlay(Constant.M_IWIDTH,Constant.M_IHEIGHT,StorTimes);

		if (bStrCg)
		{
			g_bSwitchStream = true;
		}
		
		// Non-short-circuit & starts the render and audio threads even if the native start fails,
		// and returns true only when all three succeed.
		return bRet&startGlDrawThread()&startAudioPlay();
	}

	public boolean startAudioPlay()
    {
    	boolean bRet = true;
		audioThread = new AudPrcsThread();
		if(null == audioThread)
		{
			Log.e(TAG,"KdcRendererF-startAudioPlayF-"+"new audioThread fail");
			return false;
		}
		else
		{
			audioThread.setPriority(AudPrcsThread.MAX_PRIORITY);
			audioThread.start();
			Log.e(TAG,"KdcRendererF-startAudioPlayF-"+"start audio thread succ");
		}
    	
    	return bRet;
    	
    }

    public void stopRun()
    {
    	Log.i(TAG,"killThread run entry:"+System.currentTimeMillis());
    	
    	stopGlDrawThread();
    	stopAudioPlay();
    	
    	Log.i(TAG,"killThread run exit:"+System.currentTimeMillis());
    }
    
	/**
	 * free is called before join, which then waits for the audio thread to finish; safe to call
	 * when nothing is running.
	 */
	public void stopAudioPlay()
	{
		Log.i(TAG,"stop audio play entry:"+System.currentTimeMillis());
		if(null != audioThread){
			audioThread.free();
			try {
				audioThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			audioThread = null;
		}
		
		Log.i(TAG,"stop audio play exit :"+System.currentTimeMillis());
	}
	
	/**
	 * Stops the native player first, then joins the render and audio threads.
	 */
	public void stopPlayStream()
	{
		Log.i(TAG,"KdcRendererF-stopPlayStreamF-"+"NComn.stopPlay start:"+System.currentTimeMillis());
		NComn.stopPlay();
		Log.i(TAG,"KdcRendererF-stopPlayStreamF-"+"NComn.stopPlay end:"+System.currentTimeMillis());
		
		stopRun();
	}

	/**
	 * Runs the blocking stop off the caller's thread and then reports completion through
	 * Utils.setStopSuccess. A Thread can be started only once, so onDestroy must be called at most
	 * once per renderer.
	 */
	private Thread killThread = new Thread()
    {
    	public void run()
    	{
    		stopPlayStream();
    		
    		Utils.setStopSuccess(true);
    	}
    };
    
    public void onDestroy()
    {
    	Log.i(TAG,"KdcRendererF-onDestroy");
    	
    	// Resets the static mode so a later renderer starts in full-screen mode.
    	g_nBrowserMode = BROWSER_MODE_FULL;
    	g_nBrowserLastMode = BROWSER_MODE_FULL;
    	
    	killThread.start();
    }
    
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
    	Log.i(TAG,"KORonSurfaceCreated start");

    	// Cleared here and set again by killThread when a stop completes.
    	Utils.setStopSuccess(false);
    	
    	this.m_cGl10 = gl;

    	String extensions = gl.glGetString(GL10.GL_EXTENSIONS);
    	Log.i(TAG,"GL_EXTENSIONS:"+extensions);
    	
    	// Playback starts before the GL state below is set up, so frames may arrive first; they
    	// are only drawn once onDrawFrame runs.
    	startPlayStream(false);
    	
    	gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        gl.glClearColorx(0, 0, 0, 0);
        gl.glShadeModel(GL10.GL_SMOOTH);
        if (bTst3D)
        {
        	gl.glEnable(GL10.GL_DEPTH_TEST);   
            gl.glDepthFunc(GL10.GL_LEQUAL);
            gl.glClearDepthf(1.0f);
        }
     
        gl.glEnable(GL10.GL_TEXTURE_2D); //Enable texture mapping
        // The single texture stays bound for the life of the surface, so each texImage2D in
        // prepareBmp targets it.
        gl.glGenTextures(1, textures, 0); //Generate texture-ID array for 1 texture

        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

        gl.glTexParameterf(GL10.GL_TEXTURE_2D,
                GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D,
                GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        
        Log.i(TAG,"KORonSurfaceCreated end");
        
    }
    
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
    	Log.i(TAG,"KdcRendererF-onSurfaceChangedF-"
    			+"start");
    	g_nScrnWidth = width;
    	g_nScrnHeight = height;
    	// Forces the viewport to be recomputed for the new surface size, whatever the mode flags
    	// say.
    	g_bBrowserModeChange = true;
    	
    	setDsplInfo(gl,width,height);
    	
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        
        if (bTst3D)
        {
        	// Aspect 1.0 is used because glViewport already gives the quad its shape. At z=-6, a
        	// 45-degree view shows ±6·tan(22.5°)≈±2.485, so the ±2.5 quad just fills the viewport.
        	GLU.gluPerspective(gl, 45.0f, 1.0f, 0.1f, 100.0f);
        	gl.glMatrixMode(GL10.GL_MODELVIEW);
        	gl.glLoadIdentity();
        }
        else
        {
        	gl.glOrthox(0, width, 0, height, -1 , 1);
        }
        
        Log.i(TAG,"KdcRendererF-onSurfaceChangedF-"+"end");
    }
 
    @Override
    public synchronized void onDrawFrame(GL10 gl)
    {
    	long nDrawTime = System.currentTimeMillis();

    		if (m_bIsPrepareBmp)
			{
    			prtDrawTime(nDrawTime);
				prepareBmp(gl);
				// Placed after the upload so a stream size change from putBmp reaches the viewport
				// in the same frame.
				setDsplInfo(gl,g_nScrnWidth,g_nScrnHeight);
			if (bTst3D)
			{
				gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			}
			else
			{
				gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			}
			gl.glLoadIdentity();                        // Reset The Current ModelView Matrix
			
	        // Enable the vertex and texture coordinate buffers for rendering
	        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);						// Enable Vertex Buffer
	        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);				// Enable Texture Buffer
	        if (bTst3D)
	        {
	        	gl.glTranslatef(0.0f, 0.0f, -6.0f);
	        }
	        
	        if (bTst3D)
	        {
	        	
	        	gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);			// Point to Vertex Buffer
	        }
	        else
	        {
	        	gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);			// Point to Vertex Buffer
	        }
	    
	        
	        // In padded mode the scaled coordinates are used; m_fbfCoord is null until prcsResoCg
	        // has run once.
	        if (m_bSkDraw)
	        {
	        	gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_fbfCoord); 			//Point to Texture Buffer
	        }
	        else
	        {
	        	gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, coordBuffer); 			//Point to Texture Buffer
	        }
	    
	        // Four strip vertices make the two triangles of the quad.
	        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4); //Draw the vertices
	        
	        //Disable the client state before leaving
	        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	       
	        // Blocks until GL has finished drawing, before onDrawFrame releases the lock for
	        // putBmp.
	        gl.glFinish();
	        
	        
			}
    }
    
	/**
	 * Re-specifies the whole texture from the current bitmap on every frame; the level-0 image
	 * takes that bitmap's size.
	 */
	public void prepareBmp(GL10 gl)
	{
		if (null != m_cThreadBmp)
		{
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_cThreadBmp, 0);
		}
	}
	
	/**
	 * Timing is taken on the first call of each cycle and logged on the 101st, so the logged value
	 * covers 100 frame intervals in milliseconds.
	 */
	public void prtDrawTime(long nDrawTime)
	{
		if (nDrawCount == 0)
		{
			this.nDrawTime = nDrawTime;
		}
	
		nDrawCount++;

    	if (nDrawCount>100)
    	{
    		nDrawTime = System.currentTimeMillis()-this.nDrawTime;
			Log.i(TAG,"KdcRendererF-prtDrawTimeF-"+"nDrawCount 100:" + nDrawTime);
				
			nDrawCount = 0;
    	}
	}
    
    
	/**
	 * Keeps the unpadded frame as it arrived, for saveMyBitmap.
	 */
	private Bitmap savedBitmap;
    
    public void saveMyBitmap()
	{
    	Log.i(TAG,"saveMyBitmapF-run");
    	
		try 
		{
			Utils.saveMyBitmap(savedBitmap);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		Log.i(TAG,"saveMyBitmapF-exit");
	}
    
    /**
     * Called for each decoded frame. bRsSucc marks a new resolution, which rebuilds the padding
     * bitmap and flags a viewport change. A null bitmap is ignored.
     */
    public synchronized void putBmp(Bitmap bmp,int nWid,int nHei,boolean bRsSucc)
	{
    	
		if (null != bmp)
		{
			m_cThreadBmp = bmp;
			
			savedBitmap = m_cThreadBmp;
			
			g_nStreamWidth = nWid;
			g_nStreamHeight = nHei;
			
			if (bRsSucc)
			{
				g_bStreamChange = true;
			}
			
			if (m_bSkDraw)
			{
				if (bRsSucc)
				{
					KdcRenderer.prcsResoCg(bmp);
				}
				
				// If no padding canvas exists yet, it returns before the prepared flag is set, so
				// the frame is dropped and not drawn.
				if (null == m_cPowCvs)
				{
					Log.i(TAG,"KORTexture2D-(null == m_cPowCvs)");
					return ;
				}
				
				
				// The frame goes into the top-left of the power-of-two bitmap; that bitmap, not
				// the frame, is then uploaded.
				m_cPowCvs.drawBitmap(bmp, 0, 0, null);
				m_cThreadBmp = m_cPowBmp;
			}
			
			
			m_bIsPrepareBmp = true;
			m_cMnGlSfcV.requestRender();
			
		}
	}

}
