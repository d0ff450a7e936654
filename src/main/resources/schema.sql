-- PostgreSQL schema of the vehicle purchase form. Load it into an empty database:
--   psql -h localhost -U compravehiculo -d compravehiculo -f src/main/resources/schema.sql

create table proveedor (
    prov_codigo serial primary key,
    prov_nombre varchar(100) not null
);

-- emp_cargo 13 is driver: the purchase form lists the employees of cargo 13.
create table empleado (
    emp_codigo serial primary key,
    emp_nombre varchar(100) not null,
    emp_cargo integer not null
);

create table marca (codigo serial primary key, descripcion varchar(100) not null);
create table modelo (codigo serial primary key, descripcion varchar(100) not null);
create table an_fabricacion (codigo serial primary key, descripcion varchar(100) not null);
create table color (codigo serial primary key, descripcion varchar(100) not null);
create table tipo_vehiculo (codigo serial primary key, descripcion varchar(100) not null);
create table procedencia (codigo serial primary key, descripcion varchar(100) not null);
create table importador (codigo serial primary key, descripcion varchar(100) not null);
create table ubicacion_compra (codigo serial primary key, descripcion varchar(100) not null);

-- com_moneda: 1 guaranies, 2 dollars.
create table compras (
    com_codigo integer primary key,
    com_proveedor integer not null references proveedor,
    com_comprobante varchar(50) not null,
    com_fecha date not null,
    com_hora time not null,
    com_fecha_carga date not null,
    com_moneda integer not null,
    com_usuario integer not null,
    com_maquina varchar(100),
    com_items integer not null,
    com_total numeric(15,2) not null,
    com_obs varchar(500),
    com_estado integer not null,
    com_ubicacion integer references ubicacion_compra
);

-- dc_estado: 0 without driver, 1 with a driver, 2 in stock. dc_pagado: 0 owed, 1 paid.
-- dc_carroceria: 1 normal, 2 old, 3 new.
create table detalle_compra (
    dc_codigo serial primary key,
    dc_compra integer not null references compras,
    dc_chasis varchar(80) not null,
    dc_marca integer not null references marca,
    dc_modelo integer not null references modelo,
    dc_anio integer not null references an_fabricacion,
    dc_color integer not null references color,
    dc_tipo integer not null references tipo_vehiculo,
    dc_procedencia integer not null references procedencia,
    dc_importador integer not null references importador,
    dc_ubicacion integer not null references ubicacion_compra,
    dc_obs varchar(500),
    dc_precio_compra numeric(15,2) not null,
    dc_entrega numeric(15,2) not null,
    dc_carroceria integer not null,
    dc_empleado integer references empleado,
    dc_estado integer not null,
    dc_pagado integer not null
);
