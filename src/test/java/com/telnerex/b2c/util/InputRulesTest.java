package com.telnerex.b2c.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.telnerex.b2c.model.areas.ProvinceModel;
import com.telnerex.b2c.xml.ProvinceXmlHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/** The input rules the price, link and title fields rest on, the video length format, and the area data the address picker reads. */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

    @Test
    public void priceKeepsTwoDecimalsAndLinkIsCutOutOfText() {
        assertEquals("12.34", RegexUtils.formatPrice("12.345abc"));
        assertEquals("12.3", RegexUtils.formatPrice("12.3"));
        assertArrayEquals(new String[] {"看这个 ", "https://s.example/a?b=1"},
                RegexUtils.splitAtUrl("看这个 https://s.example/a?b=1"));
        assertEquals(0, RegexUtils.splitAtUrl("no link").length);
    }

    @Test
    public void videoLengthOfAnHourLongClipShowsHoursMinutesAndSeconds() {
        assertEquals("1:02:05", CommonUtils.formatDuration(3725));
    }

    @Test
    public void fieldFiltersLimitWhatIsTyped() {
        EditText title = new EditText(RuntimeEnvironment.getApplication());
        EditTextFilters.addByteLengthLimit(title, 5);
        title.setText("ab中文cd");
        assertEquals("ab中", title.getText().toString());

        EditText price = new EditText(RuntimeEnvironment.getApplication());
        EditTextFilters.addCharFilter(price);
        price.setText("9.999");
        assertEquals("9.99", price.getText().toString());

        EditText link = new EditText(RuntimeEnvironment.getApplication());
        EditTextFilters.addNonBlankFilter(link);
        link.setText("买 http://item.example/1 看");
        assertEquals("http://item.example/1", link.getText().toString());
    }

    @Test
    public void shippedAreaDataParsesIntoProvincesCitiesAndDistricts() throws Exception {
        ProvinceXmlHandler handler = new ProvinceXmlHandler();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("province_data.xml")) {
            SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
        }
        List<ProvinceModel> provinces = handler.getProvinces();
        assertEquals("北京市", provinces.get(0).getName());
        for (ProvinceModel province : provinces) {
            assertEquals(false, province.getCityList().isEmpty());
            assertEquals(false, province.getCityList().get(0).getDistrictList().isEmpty());
        }
        assertEquals(6, provinces.get(0).getCityList().get(0).getDistrictList().get(0).getZipcode().length());
    }
}
