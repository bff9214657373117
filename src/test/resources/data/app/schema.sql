CREATE TABLE shipment (
  id BIGINT PRIMARY KEY,
  label VARCHAR(40),
  carrier VARCHAR(40)
);
