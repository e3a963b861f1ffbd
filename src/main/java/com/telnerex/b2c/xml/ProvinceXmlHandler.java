package com.telnerex.b2c.xml;

import com.telnerex.b2c.model.areas.CityModel;
import com.telnerex.b2c.model.areas.DistrictModel;
import com.telnerex.b2c.model.areas.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler for assets/province_data.xml:
 * {@code <root><province name><city name><district name zipcode/></city></province></root>}.
 */
public class ProvinceXmlHandler extends DefaultHandler {

    private List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();

    private ProvinceModel currentProvince;

    private CityModel currentCity;

    public ProvinceXmlHandler() {
    }

    /**
     * Provinces in document order; every province and city has a non-null (possibly empty) list.
     */
    public List<ProvinceModel> getProvinces() {
        return provinces;
    }

    @Override
    public void startDocument() throws SAXException {
        provinces = new ArrayList<ProvinceModel>();
        currentProvince = null;
        currentCity = null;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        String tag = localName == null || localName.length() == 0 ? qName : localName;
        if ("province".equals(tag)) {
            currentProvince = new ProvinceModel();
            currentProvince.setName(attributes.getValue("name"));
            currentProvince.setCityList(new ArrayList<CityModel>());
            provinces.add(currentProvince);
        } else if ("city".equals(tag) && currentProvince != null) {
            currentCity = new CityModel();
            currentCity.setName(attributes.getValue("name"));
            currentCity.setDistrictList(new ArrayList<DistrictModel>());
            currentProvince.getCityList().add(currentCity);
        } else if ("district".equals(tag) && currentCity != null) {
            currentCity.getDistrictList().add(
                    new DistrictModel(attributes.getValue("name"), attributes.getValue("zipcode")));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String tag = localName == null || localName.length() == 0 ? qName : localName;
        if ("province".equals(tag)) {
            currentProvince = null;
            currentCity = null;
        } else if ("city".equals(tag)) {
            currentCity = null;
        }
    }
}
