/*
 * Draws n straight or wavy strokes radiating from the point (0.5, 0.5) and writes, for each pixel,
 * the strongest stroke coverage as alpha over the base image's own color. The constructor declares
 * the eight settings with their defaults. shadePixel reads them, builds two local helpers and
 * loops over the rays: WaveUtil turns a phase angle into a wave value, and DrawUtil turns the
 * distance from a point to a segment or circle into a coverage between 0 and 1.
 */
import net.cattaka.mathdrawer.drawer.custom.CustomPixelShader;
import net.cattaka.mathdrawer.entity.Color4d;
import net.cattaka.mathdrawer.entity.MdMath;
import net.cattaka.mathdrawer.entity.Vector2d;

public class JspfTmp000000 extends CustomPixelShader {
    public JspfTmp000000() {
        StringBuilder sb = new StringBuilder();
        setName("放射1\n");
        sb.append("放射状に線を描画します。\n");
        // Each entry gives the key, value type, label, an empty field and the default as a string.
        // shadePixel repeats these defaults, so a change here must be mirrored there.
        getCustomMdSettingUtil().addSettingConstraintsInfo("waveType", "Integer", "WaveType", "", "0");
        getCustomMdSettingUtil().addSettingConstraintsInfo("startRadius", "Double", "Start Radius", "", "0.0");
        getCustomMdSettingUtil().addSettingConstraintsInfo("endRadius", "Double", "End Radius", "", "0.40");
        getCustomMdSettingUtil().addSettingConstraintsInfo("width", "Double", "Width", "", "0.01");
        getCustomMdSettingUtil().addSettingConstraintsInfo("dumping", "Double", "dumping", "", "0.01");
        getCustomMdSettingUtil().addSettingConstraintsInfo("wave", "Double", "Wave", "", "0.05");
        getCustomMdSettingUtil().addSettingConstraintsInfo("n", "Integer", "Num", "", "8");
        getCustomMdSettingUtil().addSettingConstraintsInfo("scale", "Double", "Scale", "", "2.0");
        setDescription(sb.toString());
    }

    @Override
    public void shadePixel(Color4d dest, int px, int py, int baseWidth, int baseHeight) {
        // Each value below falls back to the constructor's default when the lookup returns null,
        // so the shader still renders with unset settings.
        final Integer waveType;
        final Double startRadius;
        final Double endRadius;
        final Double width;
        final Double dumping;
        final Double wave;
        final Integer n;
        final Double scale;

        // 設定値読み込み
        { Integer tmp = getInteger("waveType"); waveType = tmp != null ? tmp : Integer.valueOf("0"); }
        { Double tmp = getDouble("startRadius"); startRadius = tmp != null ? tmp : Double.valueOf("0.0"); }
        { Double tmp = getDouble("endRadius"); endRadius = tmp != null ? tmp : Double.valueOf("0.40"); }
        { Double tmp = getDouble("width"); width = tmp != null ? tmp : Double.valueOf("0.01"); }
        { Double tmp = getDouble("dumping"); dumping = tmp != null ? tmp : Double.valueOf("0.01"); }
        { Double tmp = getDouble("wave"); wave = tmp != null ? tmp : Double.valueOf("0.05"); }
        { Integer tmp = getInteger("n"); n = tmp != null ? tmp : Integer.valueOf("8"); }
        { Double tmp = getDouble("scale"); scale = tmp != null ? tmp : Double.valueOf("2.0"); }

        class WaveUtil {
            /**
             * @param waveType 0: cos, 1: linerWave, 2: negWave, 3: sin, 4: linerWave shifted by PI/2, 5: negWave shifted by PI/2
             */
            public double calcWave(int waveType, double theta) {
                // A waveType outside 0..5 leaves ret at 0, so the stroke stays straight.
                double ret = 0;
                switch (waveType) {
                case 0:
                    ret = cos(theta);
                    break;
                case 1:
                    ret = linerWave(theta);
                    break;
                case 2:
                    ret= negWave(theta);
                    break;
                case 3:
                    ret = sin(theta);
                    break;
                case 4:
                    ret = linerWave(theta - Math.PI / 2.0);
                    break;
                case 5:
                    ret = negWave(theta - Math.PI / 2.0);
                    break;
                }
                return ret;
            }
            
            public double cos(double theta) {
                return Math.cos(theta);
            }
            public double sin(double theta) {
                return Math.sin(theta);
            }

            /**
             * Triangle wave that matches cos at every multiple of PI/2: 1 at 0, 0 at PI/2, -1 at
             * PI, 0 at 3PI/2, linear in between; e.g. 3PI/4 gives q=1, r=0.5, result -0.5.
             */
            public double linerWave(double theta) {
                double PI = Math.PI;
                // Java's % keeps the dividend's sign, so negative angles are shifted up into [0,
                // 2PI) before the quarter index is taken.
                theta = theta % (PI * 2);
                if (theta < 0) {
                    theta += PI * 2;
                }
                int q = (int) (theta / (PI / 2.0));
                double r = (theta - q*(PI / 2.0)) / (PI / 2.0);
                // Quarter 3 keeps r unchanged, the rise from 0 back to 1.
                switch (q % 4) {
                case 0:
                    r = 1.0 - r;
                    break;
                case 1:
                    r = -r;
                    break;
                case 2:
                    r = -(1.0 - r);
                    break;
                }
                return r;
            }
            
            /**
             * Same peaks and zeros as cos, but each quarter is built from sin so the curve bows
             * toward zero; e.g. PI/4 gives 1 - 0.707 = 0.293, against 0.5 for linerWave.
             */
            public double negWave(double theta) {
                double PI = Math.PI;
                theta = theta % (PI * 2);
                if (theta < 0) {
                    theta += PI * 2;
                }
                int q = (int) (theta / (PI / 2.0));
                double r = 0;
                switch (q % 4) {
                case 0:
                    r = (1.0-Math.sin(theta));
                    break;
                case 1:
                    r = (Math.sin(theta)-1.0);
                    break;
                case 2:
                    r = (-1.0-Math.sin(theta));
                    break;
                case 3:
                    r = (Math.sin(theta)+1.0);
                    break;
                }
                return r;
            }
        }
        final WaveUtil waveUtil = new WaveUtil();
        
        class DrawUtil {
            public double drawLine(Vector2d pt, Vector2d from, Vector2d to, double width, double dumping) {
                double dist;
                // A zero from checkOnBlock is handled as the point lying alongside the segment, so
                // the perpendicular line distance is used; otherwise the nearer endpoint's
                // distance is used.
                if (MdMath.checkOnBlock(from, to, pt) == 0) {
                    dist = Math.abs(MdMath.calcFromLine(pt, from, to));
                } else {
                    dist = Math.min(Vector2d.getDistance(pt, from), Vector2d.getDistance(pt, to));
                }
                // Full coverage inside width, then a linear fade over dumping; e.g. width 0.01,
                // dumping 0.01, dist 0.015 gives (0.01 - 0.005) / 0.01 = 0.5. With dumping 0 the
                // middle branch can't be reached, so there is no division by zero.
                if (dist < width) {
                    return 1.0;
                } else if (dist - width < dumping) {
                    return (dumping -(dist - width)) / dumping;
                } else {
                    return 0;
                }
            }
            
            public double drawFixedWave(Vector2d pt, Vector2d from, Vector2d to,
                                        double width, double dumping,
                                        int waveType, double waveHeight, double n) {
                // Dividing by the segment length fits n full wave periods along the segment; with
                // defaults (0 to 0.4, scale 2.0) the rate is 5 per unit, two periods per ray.
                return drawFreeWave(pt, from, to, width, dumping, waveType, waveHeight, n / (Vector2d.getDistance(from, to)));

            }
            
            public double drawFreeWave(Vector2d pt, Vector2d from, Vector2d to,
                    double width, double dumping,
                    int waveType, double waveHeight, double waveRate) {
                Vector2d to2 = new Vector2d(to);
                Vector2d tmpPt2 = new Vector2d(pt);
                to2.sub(from);
                tmpPt2.sub(from);
                // Projects pt onto the from-to direction and turns that length into a phase; with
                // rate 5, a point 0.1 along the ray gets phase PI, so cos gives -1.
                double waveStartRad = Vector2d.getDot(to2, tmpPt2) / to2.getLength() * waveRate * Math.PI * 2;
                
                double dist;
                int onBlock = MdMath.checkOnBlock(from, to, pt);
                if (onBlock == 0) {
                    // The line is shifted sideways by waveHeight times the wave value before the
                    // absolute distance is taken, which bends the stroke.
                    dist = Math.abs(MdMath.calcFromLine(pt, from, to) - waveHeight * waveUtil.calcWave(waveType, waveStartRad));
                } else if (onBlock < 0) {
                    Vector2d pt2 = new Vector2d(from);
                    // (-dy, dx) is the from-to direction turned a quarter turn; the endpoint is
                    // moved along it by the same wave offset, so the rounded caps follow the wave.
                    Vector2d n = new Vector2d(-(to.y - from.y), (to.x - from.x));
                    n.normalize();
                    pt2.scaleAdd(waveHeight * waveUtil.calcWave(waveType, waveStartRad), n);
                    dist = Vector2d.getDistance(pt, pt2);
                } else {
                    Vector2d pt2 = new Vector2d(to);
                    Vector2d n = new Vector2d(-(to.y - from.y), (to.x - from.x));
                    n.normalize();
                    pt2.scaleAdd(waveHeight * waveUtil.calcWave(waveType, waveStartRad), n);
                    dist = Vector2d.getDistance(pt, pt2);
                }
                if (dist < width) {
                    return 1.0;
                } else if (dist - width < dumping) {
                    return (dumping -(dist - width)) / dumping;
                } else {
                    return 0;
                }
            }

            /**
             * Solid disc with a linear fade; e.g. radius 0.2, falloff 0.05, dist 0.22 gives 0.6.
             */
            public double fillCircle(Vector2d pt, Vector2d center, double radius, double falloff) {
                double dist = Vector2d.getDistance(center, pt);
                if (dist < radius) {
                    return 1.0;
                } else if (dist - radius < falloff) {
                    return (falloff - (dist - radius)) / falloff;
                } else {
                    return 0;
                }
            }
            /**
             * Ring of half-thickness range around radius, with falloff1 inside and falloff2
             * outside; e.g. radius 0.3, range 0.01, falloff2 0.02, dist 0.32 gives (0.02 - 0.01) /
             * 0.02 = 0.5.
             */
            public double drawCircle(Vector2d pt, Vector2d center, double radius, double range, double falloff1, double falloff2) {
                double dist = Vector2d.getDistance(center, pt);
                if (dist < radius) {
                    if (radius - dist < range) {
                        return 1.0;
                    } else if (radius - dist < range + falloff1) {
                        return (falloff1 - (radius - dist - range)) / falloff1;
                    } else {
                        return 0.0;
                    }
                } else {
                    if (dist - radius < range) {
                        return 1.0;
                    } else if (dist - radius < range + falloff2) {
                        return (falloff2 - (dist - radius - range)) / falloff2;
                    } else {
                        return 0.0;
                    }
                }
            }

        }
        final DrawUtil drawUtil = new DrawUtil();
        
        final Vector2d tmpPt = new Vector2d();
        // Rays are centered at (0.5, 0.5) in the coordinate space that posToVector2d fills for
        // tmpPt.
        final Vector2d center = new Vector2d(0.5,0.5);
        
        posToVector2d(tmpPt, px, py, baseWidth, baseHeight);
        
        final Vector2d from = new Vector2d();
        final Vector2d to = new Vector2d();
        // Alpha starts at 0, so with n of 0 or less no ray runs and the pixel is fully
        // transparent.
        double alpha = 0.0;
        for (int i = 0; i < n; ++i) {
            // Rays are spaced evenly; n = 8 gives one every PI/4.
            double rad = i * (Math.PI * 2) / n;
            from.x = center.x + startRadius * Math.cos(rad);
            from.y = center.y + startRadius * Math.sin(rad);
            to.x = center.x + endRadius * Math.cos(rad);
            to.y = center.y + endRadius * Math.sin(rad);
            // Taking the max instead of summing keeps alpha at most 1 where rays overlap near the
            // center. scale is passed as the period count.
            alpha = Math.max(alpha, drawUtil.drawFixedWave(tmpPt, from, to, width, dumping, waveType, wave, scale));
        }
        // The color comes from the base image at the same pixel, and only its alpha is replaced.
        baseImage.getColor4d(dest, px, py); //輝度を保存
        dest.a = alpha;
    }
}
