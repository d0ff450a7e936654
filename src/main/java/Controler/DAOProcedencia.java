/*
 * Lists the procedencia catalog entries by description through DAOCatalogo's shared reader.
 */
package Controler;

import Model.ProcedenciaVO;
import java.util.List;

public class DAOProcedencia {

    public static List<ProcedenciaVO> Listar() {
        return DAOCatalogo.listar("procedencia", ProcedenciaVO::new);
    }
}
