/*
 * Lists the marca catalog entries by description through DAOCatalogo's shared reader.
 */
package Controler;

import Model.MarcasVO;
import java.util.List;

public class DAOMarca {

    public static List<MarcasVO> listar() {
        return DAOCatalogo.listar("marca", MarcasVO::new);
    }
}
