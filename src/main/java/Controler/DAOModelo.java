/*
 * Lists the modelo catalog entries by description through DAOCatalogo's shared reader.
 */
package Controler;

import Model.ModeloVO;
import java.util.List;

public class DAOModelo {

    public static List<ModeloVO> listar() {
        return DAOCatalogo.listar("modelo", ModeloVO::new);
    }
}
