/*
 * Checks the shader's newline-ended name and description, and that its eight settings are
 * registered in this exact order with these types and defaults, each compared as a
 * key:type:default string.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class JspfTmp000000Test {
    @Test
    void offersNameDescriptionAndSettings() {
        JspfTmp000000 shader = new JspfTmp000000();
        assertEquals("放射1\n", shader.getName());
        assertEquals("放射状に線を描画します。\n", shader.getDescription());
        List<String> settings = shader.getCustomMdSettingUtil().getSettingConstraintsInfos().stream()
                .map(i -> i.key + ":" + i.type + ":" + i.defaultValue).collect(Collectors.toList());
        assertEquals(List.of("waveType:Integer:0", "startRadius:Double:0.0", "endRadius:Double:0.40",
                "width:Double:0.01", "dumping:Double:0.01", "wave:Double:0.05", "n:Integer:8",
                "scale:Double:2.0"), settings);
    }
}
