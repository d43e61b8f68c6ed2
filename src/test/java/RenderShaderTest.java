/*
 * Tests JspfTmp000000 through RenderShader. The tests check where straight and wavy rays land on
 * known base images and that unset settings render the same as their registered defaults. They
 * also check that main prints the settings and writes the same pixels that render returns.
 * Coverage is read from alpha, since covered pixels keep the base colour.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.cattaka.mathdrawer.drawer.custom.CustomMdSettingUtil.SettingConstraintsInfo;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RenderShaderTest {
    /** A shader with the given key, value pairs set. */
    private static JspfTmp000000 shader(String... keyValues) {
        JspfTmp000000 shader = new JspfTmp000000();
        for (int i = 0; i < keyValues.length; i += 2) {
            // keyValues must come in key, value pairs, because an odd count indexes past the end.
            shader.getCustomMdSettingUtil().setValue(keyValues[i], keyValues[i + 1]);
        }
        return shader;
    }

    /** An opaque base image whose colour differs from pixel to pixel. */
    private static BufferedImage base(int size) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; ++y) {
            for (int x = 0; x < size; ++x) {
                // Red is x and green is y, so a pixel's colour shows where it came from; for
                // example, (150, 100) is 150, 100, 77. TYPE_INT_RGB makes every pixel opaque.
                image.setRGB(x, y, (x & 0xff) << 16 | (y & 0xff) << 8 | 77);
            }
        }
        return image;
    }

    private static int alpha(BufferedImage image, int x, int y) {
        // The unsigned shift keeps an alpha of 0xff at 255 rather than sign-extending it.
        return image.getRGB(x, y) >>> 24;
    }

    private static int[] pixels(BufferedImage image) {
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    @Test
    void straightRays() {
        // 200 px: the centre is (100, 100), ray 0 runs along +x to radius 0.4 (x = 180).
        BufferedImage out = RenderShader.render(shader("wave", "0"), base(200));
        assertEquals(0xff << 24 | 150 << 16 | 100 << 8 | 77, out.getRGB(150, 100), "on a ray: opaque, base colour");
        // This point lies at about 22.7°, roughly midway between ray 0 at 0° and ray 1 at 45° with
        // the default eight rays.
        assertEquals(0, alpha(out, 155, 123), "between rays 0 and 1");
        assertEquals(0, alpha(out, 190, 100), "beyond endRadius");
        // 3 px of 200 is 0.015 in unit coordinates; 128 is round(0.5 × 255), with a tolerance of
        // 1.
        assertEquals(128, alpha(out, 150, 103), 1, "0.015 off the ray: half covered");

        // With no rays, every pixel must be fully transparent.
        BufferedImage none = RenderShader.render(shader("n", "0"), base(50));
        for (int argb : pixels(none)) {
            assertEquals(0, argb >>> 24);
        }
    }

    @Test
    void wavyRays() {
        // One ray along +x; at x = 0.7125 it is 0.2125 along, so the phase is
        // 0.2125 * (2 / 0.4) * 2π = 2π + π/8.
        double s = Math.sin(Math.PI / 8);
        double c = Math.cos(Math.PI / 8);
        // These are the expected wave values at phase π/8 for waveTypes 0 to 5.
        double[] values = {c, 0.75, 1 - s, s, 0.25, 1 - c};
        for (int type = 0; type < 6; ++type) {
            BufferedImage out = RenderShader.render(
                    shader("n", "1", "wave", "0.1", "waveType", String.valueOf(type)), base(400));
            double sum = 0;
            int count = 0;
            for (int y = 0; y < 400; ++y) {
                // The mean y of the fully opaque pixels in column 285 (x = 285 / 400 = 0.7125) is
                // taken as the band's centre.
                if (alpha(out, 285, y) == 255) {
                    sum += y;
                    ++count;
                }
            }
            assertTrue(count > 0, "waveType " + type + " draws a band");
            // The band is offset from the centre row by 400 × wave × value px; for example, type 4
            // expects 200 + 40 × 0.25 = 210.
            assertEquals(200 + 400 * 0.1 * values[type], sum / count, 1.0, "waveType " + type);
        }

        assertArrayEquals(pixels(RenderShader.render(shader("wave", "0"), base(100))),
                pixels(RenderShader.render(shader("wave", "0.1", "waveType", "9"), base(100))),
                "an unlisted waveType draws straight rays");
    }

    @Test
    void noValuesMatchRegisteredDefaults() {
        JspfTmp000000 defaults = new JspfTmp000000();
        for (SettingConstraintsInfo info : defaults.getCustomMdSettingUtil().getSettingConstraintsInfos()) {
            // Setting each default explicitly must render the same as setting nothing, so the
            // registered defaults match the values the shader falls back to.
            defaults.getCustomMdSettingUtil().setValue(info.key, info.defaultValue);
        }
        assertArrayEquals(pixels(RenderShader.render(new JspfTmp000000(), base(100))),
                pixels(RenderShader.render(defaults, base(100))));
    }

    @Test
    void startPrintsSettingsAndWritesPng(@TempDir Path dir) throws Exception {
        File in = dir.resolve("base.png").toFile();
        File out = dir.resolve("out.png").toFile();
        ImageIO.write(base(60), "png", in);
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured as UTF-8 because the name and description are Japanese; the finally
        // block restores stdout even if main throws.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            // "n=" sets an empty value, which must print the default 8 and render like waveType=1
            // alone.
            RenderShader.main(new String[] {in.getPath(), out.getPath(), "n=", "waveType=1"});
        } finally {
            System.setOut(stdout);
        }
        String text = printed.toString("UTF-8");
        assertTrue(text.contains("waveType (Integer, WaveType) = 1"), text);
        assertTrue(text.contains("n (Integer, Num) = 8"), text);
        assertArrayEquals(pixels(RenderShader.render(shader("waveType", "1"), base(60))),
                pixels(ImageIO.read(out)));
    }
}
