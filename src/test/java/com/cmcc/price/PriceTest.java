/*
 * Checks price queries from the home tile in one test: keyword, barcode, voice and category
 * searches. Each ends in a list of goods or a list of markets' latest prices, and a market opens
 * the map of its good's markets. Before the app starts, a generated barcode image path and a
 * speech text are put into system properties; the barcode and voice screens then receive these
 * values. rows() flattens each adapter row's visible texts into one space-joined string, so whole
 * rows can be compared as lists.
 */
package com.cmcc.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import com.cmcc.price.activity.CommonGoodsActivity;
import com.cmcc.price.activity.HomeActivity;
import com.cmcc.price.activity.PriceMapActivity;
import com.cmcc.price.activity.SearchResultActivity;
import com.cmcc.price.activity.SubGoodsTypeActivity;
import com.cmcc.price.libs.PullDownView;
import com.elderia.Jobs;
import com.elderia.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.host.Host;

/** Price query from its home tile: keyword, barcode, voice and category searches down to each market's latest price. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp") // tall enough to show the parts' service blocks below the first two
public class PriceTest {


    /** The texts of the rows the list shows. */
    private static List<String> rows(int listId) {
        android.view.View v = Host.find(listId);
        // The id may name a pull-down wrapper, in which case the adapter lives on its inner
        // ListView.
        ListView list = v instanceof PullDownView ? ((PullDownView) v).getListView() : (ListView) v;
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<String> texts = new ArrayList<>();
            // Every row is built fresh from the adapter with no recycled view, so rows beyond the
            // screen are included.
            collect(list.getAdapter().getView(i, null, list), texts);
            out.add(String.join(" ", texts));
        }
        return out;
    }

    /**
     * Depth-first walk that skips invisible views together with their children, and skips empty
     * TextViews, so only shown texts join, in layout order.
     */
    private static void collect(android.view.View v, List<String> out) {
        if (v.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void searchPricesFromTheHomeTile() throws Exception {
        // Encodes the EAN-13 number into a 400 by 160 bit matrix, then paints set bits black and
        // all others white.
        BitMatrix m = new EAN13Writer().encode("6948195860013", BarcodeFormat.EAN_13, 400, 160);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File frame = File.createTempFile("barcode", ".png");
        ImageIO.write(img, "png", frame);
        System.setProperty("stub.camera.frame", frame.getPath());
        // The trailing full stop does not appear in the confirm text, which shows the bare name.
        System.setProperty("stub.asr.text", "土豆。");
        Jobs.login("13800000001", "123456");
        assertTrue(Host.waitFor(() -> Host.texts().contains("物价查询"), 30000));
        Host.clickText("物价查询");
        assertTrue(Host.top() instanceof HomeActivity);

        // keyword -> goods -> each market's latest price
        Host.click(R.id.image_input);
        Host.type(R.id.keywords, "菜");
        Host.click(R.id.btn_search);
        assertTrue(Host.top() instanceof CommonGoodsActivity);
        assertTrue(Host.waitFor(() -> rows(R.id.lv_result).size() == 3, 30000));
        // The three goods whose names hold the keyword, each shown as name and unit.
        assertEquals(List.of("青菜 斤", "菠菜 斤", "大白菜 斤"), rows(R.id.lv_result));

        Host.clickText("菠菜");
        assertTrue(Host.top() instanceof SearchResultActivity);
        assertTrue(Host.waitFor(() -> rows(R.id.lv_result).size() == 2, 30000));
        // One row per market for the good: market, price per unit, date.
        assertEquals(List.of("京口区农贸市场 3.50元/斤 2025-12-10", "润州区金山菜场 3.60元/斤 2025-12-10"), rows(R.id.lv_result));
        assertTrue(Host.texts().contains("菠菜"));
        // a market -> the map with the markers of the good's markets
        Host.clickText("京口区农贸市场");
        assertTrue(Host.top() instanceof PriceMapActivity);
        ViewGroup map = (ViewGroup) ((ViewGroup) Host.find(R.id.mapviewLayout)).getChildAt(0);
        assertTrue(Host.waitFor(() -> Jobs.markerTitles(map).equals(List.of("京口区农贸市场", "润州区金山菜场")), 30000));
        // the map fills its frame below the title bar
        assertEquals(((ViewGroup) map.getParent()).getHeight(), map.getHeight());
        Jobs.back(SearchResultActivity.class);
        Jobs.back(CommonGoodsActivity.class);
        // Back also unwinds the keyword input screen that opened the goods list.
        Jobs.back(com.cmcc.price.activity.SearchInputActivity.class);
        Jobs.back(HomeActivity.class);

        // barcode from the camera -> latest prices, five a page
        Host.click(R.id.image_barcode);
        assertTrue(Host.waitFor(() -> Host.top() instanceof SearchResultActivity, 30000));
        // A page shows five markets.
        assertTrue(Host.waitFor(() -> rows(R.id.lv_result).size() == 5, 30000));
        assertTrue(Host.texts().contains("金龙鱼调和油5L"));
        // the latest price of each market, cheapest first; 72.50 was the older one
        assertEquals("京口区农贸市场 69.90元/桶 2025-12-10", rows(R.id.lv_result).get(0));
        Host.clickText("查看更多");
        // 查看更多 loads the next page, seven in all, and the last row is the dearest.
        assertTrue(Host.waitFor(() -> rows(R.id.lv_result).size() == 7, 30000));
        assertEquals("八佰伴超市 82.48元/桶 2025-12-10", rows(R.id.lv_result).get(6));
        // a market -> the map of this good's markets
        Host.clickText("八佰伴超市");
        assertTrue(Host.top() instanceof PriceMapActivity);
        ViewGroup oilMap = (ViewGroup) ((ViewGroup) Host.find(R.id.mapviewLayout)).getChildAt(0);
        // The map marks every market of the good, seven here, not only the one clicked.
        assertTrue(Host.waitFor(() -> Jobs.markerTitles(oilMap).size() == 7, 30000));
        assertTrue(Jobs.markerTitles(oilMap).containsAll(List.of("京口区农贸市场", "八佰伴超市")));
        Jobs.back(SearchResultActivity.class);
        Jobs.back(HomeActivity.class);

        // voice -> confirm -> goods
        Host.click(R.id.image_voice);
        // start_diolog takes the speech text and shows a confirm dialog with the recognised name.
        Host.click(R.id.start_diolog);
        assertTrue(Host.texts().contains("你要查询的商品名是:土豆"));
        Host.clickText("查询");
        assertTrue(Host.top() instanceof CommonGoodsActivity);
        assertTrue(Host.waitFor(() -> rows(R.id.lv_result).equals(List.of("土豆 斤")), 30000));
        Jobs.back(com.cmcc.price.activity.VoiceRecognitionActivity.class);
        Jobs.back(HomeActivity.class);

        // categories, drilling down in place, to the goods of a leaf type
        Host.clickText("分类浏览");
        // Category rows that have subtypes end in an arrow and drill down within
        // SubGoodsTypeActivity; a leaf type opens the goods list.
        Host.clickText("房地产");
        assertTrue(Host.top() instanceof SubGoodsTypeActivity);
        assertTrue(Host.waitFor(() -> rows(R.id.lv_result).equals(List.of("商品住房 >")), 30000));
        Host.clickText("商品住房");
        assertTrue(Host.waitFor(() -> rows(R.id.lv_result).size() == 2, 30000));
        assertTrue(Host.texts().contains("商品住房"));
        Host.clickText("润州区");
        assertTrue(Host.top() instanceof CommonGoodsActivity);
        // housing shows its average price in the row and opens nothing
        assertTrue(Host.waitFor(() -> rows(R.id.lv_result).equals(List.of("江滨新城 ㎡ 均价:12600.00元/㎡")), 30000));
        Host.clickText("江滨新城");
        assertTrue(Host.top() instanceof CommonGoodsActivity);
    }
}
