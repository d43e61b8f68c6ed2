// Stand-in for the host program's shader base class: only the members that the shader and the
// example host call.
package net.cattaka.mathdrawer.drawer.custom;

import net.cattaka.mathdrawer.entity.Color4d;
import net.cattaka.mathdrawer.entity.MdImage;
import net.cattaka.mathdrawer.entity.Vector2d;

public abstract class CustomPixelShader {
    protected MdImage baseImage;
    private String name;
    private String description;
    private final CustomMdSettingUtil customMdSettingUtil = new CustomMdSettingUtil();

    public abstract void shadePixel(Color4d dest, int px, int py, int baseWidth, int baseHeight);

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public CustomMdSettingUtil getCustomMdSettingUtil() {
        return customMdSettingUtil;
    }

    public void setBaseImage(MdImage baseImage) {
        this.baseImage = baseImage;
    }

    /** The host's value for key, or null where it set none or an empty one. */
    protected Integer getInteger(String key) {
        String value = customMdSettingUtil.getValue(key);
        return value == null ? null : Integer.valueOf(value.trim());
    }

    /** The host's value for key, or null where it set none or an empty one. */
    protected Double getDouble(String key) {
        String value = customMdSettingUtil.getValue(key);
        return value == null ? null : Double.valueOf(value.trim());
    }

    /** Maps a pixel into the unit square. */
    protected void posToVector2d(Vector2d dest, int px, int py, int baseWidth, int baseHeight) {
        dest.x = (double) px / baseWidth;
        dest.y = (double) py / baseHeight;
    }
}
