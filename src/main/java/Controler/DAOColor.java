/*
 * Lists the color catalog entries by description through DAOCatalogo's shared reader.
 */
package Controler;

import Model.ColorVO;
import java.util.List;

public class DAOColor {

    public static List<ColorVO> listar() {
        return DAOCatalogo.listar("color", ColorVO::new);
    }
}
