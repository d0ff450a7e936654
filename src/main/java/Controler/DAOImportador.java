/*
 * Lists the importador catalog entries by description through DAOCatalogo's shared reader.
 */
package Controler;

import Model.ImportadorVO;
import java.util.List;

public class DAOImportador {

    public static List<ImportadorVO> listar() {
        return DAOCatalogo.listar("importador", ImportadorVO::new);
    }
}
