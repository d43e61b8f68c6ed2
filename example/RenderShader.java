/*
 * Renders a pixel shader over a base PNG and writes the result as a PNG. main applies the
 * key=value arguments after the first two to the shader's settings. It then prints the shader's
 * name, description and each registered setting with its effective value, and renders args[0] into
 * args[1]. render gives the shader the base image first, then calls shadePixel once per pixel,
 * reusing one Color4d, and packs its 0..1 channels into ARGB.
 */
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.cattaka.mathdrawer.drawer.custom.CustomMdSettingUtil;
import net.cattaka.mathdrawer.drawer.custom.CustomPixelShader;
import net.cattaka.mathdrawer.entity.Color4d;
import net.cattaka.mathdrawer.entity.MdImage;

/**
 * Example host: renders the shader over a base PNG.
 * Usage: RenderShader base.png out.png [key=value ...]
 */
public class RenderShader {
    public static void main(String[] args) throws IOException {
        CustomPixelShader shader = new JspfTmp000000();
        CustomMdSettingUtil util = shader.getCustomMdSettingUtil();
        for (int i = 2; i < args.length; ++i) {
            // The limit of 2 keeps later '=' signs in the value, so "a=b=c" sets a to "b=c"; an
            // argument without '=' sets an empty value.
            String[] kv = args[i].split("=", 2);
            util.setValue(kv[0], kv.length > 1 ? kv[1] : "");
        }
        System.out.println("Name: " + shader.getName().trim());
        System.out.println("Description: " + shader.getDescription().trim());
        for (CustomMdSettingUtil.SettingConstraintsInfo info : util.getSettingConstraintsInfos()) {
            String value = util.getValue(info.key);
            // A null value falls back to the registered default, so the printout shows what the
            // shader will use.
            if (value == null) {
                value = info.defaultValue;
            }
            System.out.println(info.key + " (" + info.type + ", " + info.label + ") = " + value);
        }
        BufferedImage base = ImageIO.read(new File(args[0]));
        ImageIO.write(render(shader, base), "png", new File(args[1]));
    }

    /** Shades every pixel of base and returns the result as an ARGB image. */
    public static BufferedImage render(CustomPixelShader shader, BufferedImage base) {
        // The shader reads base colours from this image, so it must be set before the first
        // shadePixel call.
        shader.setBaseImage(new MdImage(base));
        int w = base.getWidth();
        int h = base.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        // This object is reused for every pixel, so each packed value comes from the latest
        // shadePixel call.
        Color4d c = new Color4d();
        for (int y = 0; y < h; ++y) {
            for (int x = 0; x < w; ++x) {
                shader.shadePixel(c, x, y, w, h);
                // Channels are expected in 0..1, because toByte does not clamp.
                out.setRGB(x, y, toByte(c.a) << 24 | toByte(c.r) << 16 | toByte(c.g) << 8 | toByte(c.b));
            }
        }
        return out;
    }

    private static int toByte(double v) {
        // For example, 0.5 gives round(127.5) = 128 and 1.0 gives 255.
        return (int) Math.round(v * 255);
    }
}
