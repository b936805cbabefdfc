/*
 * Builds a Banner holding one text and one link, both tagged with the default locale's language
 * code. The two-argument form delegates to the three-argument form with the custom metadata type.
 */
package com.zensatro.marketbanners.factory;

import com.zensatro.marketbanners.bean.Banner;

import java.util.Locale;

public final class BannersFactory
{
    private BannersFactory()
    {
    }
    
    public static Banner getBanner(String text, String url)
    {
        return BannersFactory.getBanner(text, url, Banner.Metadata.Type.custom);
    }

    public static Banner getBanner(String text, String url, Banner.Metadata.Type type)
    {
        // Read once so the text and the link share the same language code.
        String currentLanguage = Locale.getDefault().getLanguage();

        Banner.Metadata metadata = new Banner.Metadata();
        metadata.isRead = false;
        // Form factors
        metadata.formFactors.add(Banner.Metadata.FormFactor.tablet);
        metadata.formFactors.add(Banner.Metadata.FormFactor.phablet);
        metadata.formFactors.add(Banner.Metadata.FormFactor.phone);
        // Android platform
        metadata.platforms.add(Banner.Metadata.Platform.android);
        metadata.type = type;
        // Every banner built here shares this id, so their read and time preference keys (id plus
        // language) coincide.
        metadata.id = "custom";
        
        Banner.Text textElement = new Banner.Text();
        textElement.lang = currentLanguage;
        textElement.string = text;
        
        Banner.Link linkElement = new Banner.Link();
        linkElement.lang = currentLanguage;
        linkElement.type = Banner.Link.Type.custom;
        linkElement.url = url;
        
        Banner banner = new Banner();
        banner.metadata = metadata;
        banner.texts.add(textElement);
        banner.links.add(linkElement);
        
        return banner;
    }
}
