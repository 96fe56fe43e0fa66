-- The configuration tables of dataset common (dataspace Common) that the triggers read.
CREATE TABLE "/root/MassUpdate/MassUpdateFieldConfiguration" (
	"$pk" VARCHAR PRIMARY KEY,
	"table" VARCHAR,
	field VARCHAR
);

CREATE TABLE "/root/MassUpdate/MassUpdateFieldValueConfiguration" (
	field VARCHAR,
	"currentValue" VARCHAR,
	"newValue" VARCHAR
);

CREATE TABLE "/root/SourceSystem/LKMappingTable" (
	sourceSystemId VARCHAR,
	lookupType VARCHAR,
	"srcLookupCode" VARCHAR,
	"srcLookupDescEN" VARCHAR,
	"srcLookupDesAR" VARCHAR,
	"scadLookupCode" VARCHAR
);
