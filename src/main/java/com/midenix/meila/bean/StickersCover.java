/*
 * Serializable sticker pack: id, banner, title, intro, isnew flag as an int and the list of its
 * StickerItem entries.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class StickersCover implements Serializable{
    public int id;
    public ImgItem banner;
    public String title;
    public String intro;
    public int isnew;
    public List<StickerItem> stickers;
}
