/*
 * Enum of file categories, each with a display name, a comma-separated list of lowercase
 * extensions and a drawable icon id.
 */
package com.rensalia.sdsearchfile.FileSDK;

import com.rensalia.sdsearchfile.R;

//文件类型：名称、后缀名（小写，逗号分隔）、图标
public enum FileType {
    /**
     * Uknow carries an empty extension list and the generic type_all icon.
     */
    Uknow("其他", "", R.drawable.type_all),
    Png("图片", "png,jpg,jpeg,gif,bmp,webp", R.drawable.type_img),
    Video("视频", "mp4,avi,mkv,mov,3gp,flv,wmv,rmvb", R.drawable.type_video),
    Music("音频", "mp3,wav,aac,flac,ogg,m4a,amr,wma", R.drawable.type_music),
    Word("Word", "doc,docx", R.drawable.type_word),
    Excel("Excel", "xls,xlsx", R.drawable.type_excel),
    PPT("PPT", "ppt,pptx", R.drawable.type_ppt),
    PDF("PDF", "pdf", R.drawable.type_pdf),
    Txt("文本", "txt", R.drawable.type_txt),
    Zip("压缩包", "zip,rar,7z,tar,gz", R.drawable.type_zip),
    Apk("安装包", "apk", R.drawable.type_apk);

    /**
     * getName returns this display label, while the enum's built-in name() still returns the
     * constant's identifier, such as "Png".
     */
    private final String name;
    private final String endNames;
    private final int icon;

    FileType(String name, String endNames, int icon) {
        this.name = name;
        this.endNames = endNames;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getEndNames() {
        return endNames;
    }

    public int getIcon() {
        return icon;
    }
}
