/*
 * Lists the ubicacion_compra catalog entries by description through DAOCatalogo's shared reader.
 */
package Controler;

import Model.Ubicacion_compraVO;
import java.util.List;

public class DAOUbicacion_compra {

    public static List<Ubicacion_compraVO> listar() {
        return DAOCatalogo.listar("ubicacion_compra", Ubicacion_compraVO::new);
    }
}
