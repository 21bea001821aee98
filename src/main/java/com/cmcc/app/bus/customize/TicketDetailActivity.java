/*
 * Shows one bus ticket. onCreate copies the order number, price, seat, stations, time and period
 * from the launching Intent into fields, initWidget writes them into the layout, and createQRImage
 * draws the order number as a QR bitmap into the image view. The period is rewritten as year and
 * month with a valid or expired marker, found by comparing it with the current month. createCode
 * is a second renderer that puts a scaled icon at the QR centre; it draws into the same image view
 * and is not called in this class.
 */
package com.cmcc.app.bus.customize;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.app.bus.zj.BaseActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.elderia.R;

import java.util.Calendar;
import java.util.Hashtable;

public class TicketDetailActivity extends BaseActivity {
	private TextView tv_start,tv_end;
	private TextView tv_time,tv_price,tv_seatno,tv_period;
	private TextView tv_orderno;
	private ImageView sweepIV;
	
	private String orderno,start_station,end_station,time,price,period,seatno;
	
   /**
    * Pixel size of the QR bitmap; both renderers request a 250 by 250 matrix and fill the pixel
    * array row by row from it.
    */
   private int QR_WIDTH = 250, QR_HEIGHT = 250;
   /**
    * Half the side of the central icon square: the icon is scaled to 2 * 20 = 40 pixels so it
    * fills the region createCode keeps for it.
    */
   private int IMAGE_HALFWIDTH = 20;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cbus_ticket_detail_activity);
		
		initBackListener();
		Intent intent = getIntent();
		orderno = intent.getStringExtra("orderno");
		price = intent.getStringExtra("price");
		seatno = intent.getStringExtra("seatno");
		start_station = intent.getStringExtra("start_station");
		end_station = intent.getStringExtra("end_station");
		time = intent.getStringExtra("time");
		period = intent.getStringExtra("period");
		// initWidget must run before createQRImage because it is where sweepIV is looked up;
		// swapping the calls would leave the image view null.
		initWidget();
		
		createQRImage(orderno);
	}
	
	private void initWidget(){
		sweepIV = (ImageView)findViewById(R.id.iv_qr);
		tv_period = (TextView)findViewById(R.id.tv_period);
		tv_orderno = (TextView)findViewById(R.id.tv_orderno);
		tv_orderno.setText(orderno);
		tv_start = (TextView)findViewById(R.id.start_station);
		tv_end = (TextView)findViewById(R.id.end_station);
		tv_time = (TextView)findViewById(R.id.tv_time);
		tv_price = (TextView)findViewById(R.id.tv_price);
		tv_seatno = (TextView)findViewById(R.id.tv_seatno);
		tv_price.setText(price+"元");
		// start_station and end_station must be present in the Intent, since trim() is called on
		// them directly.
		tv_start.setText(start_station.trim());
		tv_end.setText(end_station.trim());
		tv_time.setText(time);
		tv_seatno.setText(seatno);
		
		try {
			String[] datas = period.split("-");
			Calendar cal = Calendar.getInstance();
			int year = cal.get(Calendar.YEAR);
			int month =cal.get(Calendar.MONTH) + 1;
			
			// Year and month are folded into one number as year * 1000 + month, so a later year
			// always wins and the month breaks ties; e.g. parts 5 and 2 give 5002, which is below
			// 5010 from parts 5 and 10. Equal values count as valid, so the current month still
			// shows as valid.
			if(Integer.parseInt(datas[0])*1000 + Integer.parseInt(datas[1]) >= year *1000 + month){
				period = Integer.parseInt(datas[0])+"年"+Integer.parseInt(datas[1])+"月(有效)";
				tv_period.setTextColor(getResources().getColor(R.color.white));
			}else{
				period = Integer.parseInt(datas[0])+"年"+Integer.parseInt(datas[1])+"月(过期)";
				tv_period.setTextColor(getResources().getColor(R.color.red));
			}
		} catch (Exception e) {
			tv_period.setText("");
		}
		tv_period.setText(period);
	}
	
	/**
	 * 创建二维码图片
	 * @param url
	 */
	private void createQRImage(String url)
    {
        try
        {
            // A null or empty order number leaves the image view without a QR bitmap.
            if (url == null || "".equals(url) || url.length() < 1)
            {
                return;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++)
            {
                for (int x = 0; x < QR_WIDTH; x++)
                {
                    if (bitMatrix.get(x, y))
                    {
                        // Dark modules become opaque black and light ones opaque white, stored
                        // row-major at y * width + x.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    }
                    else
                    {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            sweepIV.setImageBitmap(bitmap);
        }
        catch (WriterException e)
        {
            e.printStackTrace();
        }
    }
	
	/**
	 * 生成二维码
	 * 创建二维码，并把缩放后的图标嵌入二维码中心区域
	 * @param msg
	 * @param icon
	 * @param format
	 * @throws WriterException
	 */
	public void createCode(String msg,Bitmap icon,BarcodeFormat format) throws WriterException{
		//取中心区域的范围
			Matrix m = new Matrix();
			// The scale factors bring any icon to 40 by 40; a 200 by 100 icon gets sx = 0.2 and sy
			// = 0.4.
			float sx = (float) 2 * IMAGE_HALFWIDTH / icon.getWidth();
			float sy = (float) 2 * IMAGE_HALFWIDTH / icon.getHeight();
			m.setScale(sx, sy);// 设置缩放信息
			//将logo图片按martix设置的信息缩放
			icon = Bitmap.createBitmap(icon, 0, 0, icon.getWidth(), icon.getHeight(), m, false);
		
		MultiFormatWriter writer = new MultiFormatWriter();
		Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
		hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		BitMatrix matrix = writer.encode(msg,format,QR_WIDTH,QR_HEIGHT,hst);

		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int halfW = width / 2;
		int halfH = height / 2;
		
		int[] pixels = new int[width*height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				//中心区域用于存放图标，记录图标每个像素信息
				if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH && y > halfH - IMAGE_HALFWIDTH && y < halfH + IMAGE_HALFWIDTH) {
							pixels[y * width + x] = icon.getPixel(x - halfW + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
				}else{
					// Outside the icon only dark modules are written; light cells keep the array's
					// initial 0, which in ARGB_8888 is fully transparent.
					if (matrix.get(x, y)) {
						pixels[y * width + x] = 0xff000000;
					}
				}
		
				
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		sweepIV.setImageBitmap(bitmap);
	}
}
