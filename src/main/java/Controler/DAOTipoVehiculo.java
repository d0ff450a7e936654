/*
 * Lists the tipo_vehiculo catalog entries by description through DAOCatalogo's shared reader.
 */
package Controler;

import Model.TipoVehiculoVO;
import java.util.List;

public class DAOTipoVehiculo {

    public static List<TipoVehiculoVO> listar() {
        return DAOCatalogo.listar("tipo_vehiculo", TipoVehiculoVO::new);
    }
}
