/*
 * Lists the an_fabricacion catalog entries by description through DAOCatalogo's shared reader.
 */
package Controler;

import Model.AnFabricacionVO;
import java.util.List;

public class DAOAnFabricacion {

    public static List<AnFabricacionVO> listar() {
        return DAOCatalogo.listar("an_fabricacion", AnFabricacionVO::new);
    }
}
